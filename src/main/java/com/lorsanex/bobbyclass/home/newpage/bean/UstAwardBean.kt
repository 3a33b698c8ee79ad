/*
 * Combines one UstAppInfo with a list of UstRankListItem, either of which may be null.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**最新得奖信息*/
class UstAwardBean {
    var ustAppGreyInfoModel: UstAppInfo? = null   //最新的一个信息
    var ustRankListModels: List<UstRankListItem>? = null   //证书列表
    var showPractice: Boolean = false   //是否展示练习内容
}
