/*
 * Serializable row for the country-code picker, holding code, name and selection flag.
 */
package com.cyvonex.module_account.popwindow

import java.io.Serializable

class ArrituteBean : Serializable {
    var countryCode = "" //	区号
    var countryCnName = "" //	国家中文名
    var countryChecked = false

}
