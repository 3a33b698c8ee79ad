/*
 * The parent account in MineCoverJson; only its id is filled.
 */
package com.cyvonex.module_account.conver.mine

class ParentEntity {
    var id: Long = 0
}
