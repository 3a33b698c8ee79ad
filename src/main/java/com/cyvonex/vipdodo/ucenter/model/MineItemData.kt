package com.cyvonex.vipdodo.ucenter.model

import androidx.annotation.Keep

/**
 * @Describe 我的列表接口数据
 **/
@Keep
data class MineItemData(
        val icon : String?,
        val title : String?,
        val url : String?,
        val subtitle : String?
) {
}
