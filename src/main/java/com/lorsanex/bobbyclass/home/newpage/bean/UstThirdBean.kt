/*
 * Groups the parts of the third-level page. Each part defaults to null, so readers must null-check
 * it.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

/**
 * @description 第三级页面的数据实体类
 */
class UstThirdBean {
    var totalLikeInfo: UstLikeBean? = null
    var bannerModelList: List<UstBannerItem>? = null
    var workWallModelList: List<UstProductBean>? = null
    var activityEntranceModelList: List<UstCateBean>? = null
}
