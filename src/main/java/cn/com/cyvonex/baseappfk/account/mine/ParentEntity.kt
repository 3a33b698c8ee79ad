/*
 * The parent in MineCoverJson: id and name.
 */
package cn.com.cyvonex.baseappfk.account.mine

class ParentEntity {
    var id: Int = 0
    var name: String? = null
}
