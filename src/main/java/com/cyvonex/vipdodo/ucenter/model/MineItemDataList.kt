package com.cyvonex.vipdodo.ucenter.model

import androidx.annotation.Keep

/**
 * @Describe 我的列表接口数据 二维数组
 **/
@Keep
data class MineItemDataList(
    val menuList : ArrayList<ArrayList<MineItemData>>?

) {
}
