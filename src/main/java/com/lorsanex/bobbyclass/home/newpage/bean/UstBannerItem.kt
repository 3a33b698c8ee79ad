/*
 * Adapts a banner entry to BannerDisplayUrl so that banner code can read its image address.
 */
package com.lorsanex.bobbyclass.home.newpage.bean

import com.lorsanex.bobbyclass.home.func.home.utils.BannerDisplayUrl

/**全球活动Banner item*/
class UstBannerItem : BannerDisplayUrl {
    var activityId: Int = 0
    var timeStatus: Int = 0
    var imgUrl: String = ""
    var jumpLink: String = ""
    var ipadJumpLink: String = ""

    /**
     * Returns imgUrl unchanged, so an unset imgUrl yields an empty string.
     */
    override fun getBannerUrl(): String {
        return imgUrl
    }
}
