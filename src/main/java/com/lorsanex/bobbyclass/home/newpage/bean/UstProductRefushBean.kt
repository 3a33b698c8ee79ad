/*
 * Wraps a nullable list of UstProductBean work entries in workWallModelList.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

class UstProductRefushBean {
    var workWallModelList: List<UstProductBean>? = null
}
