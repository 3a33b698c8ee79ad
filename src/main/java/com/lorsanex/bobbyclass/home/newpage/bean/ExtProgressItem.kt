/*
 * Holds a progress label and its ratio, with the ratio kept as a string.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**等级进度*/
class ExtProgressItem {
    var text: String = ""
    var ratio: String = ""
}
