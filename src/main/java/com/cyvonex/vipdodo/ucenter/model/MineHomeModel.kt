package com.cyvonex.vipdodo.ucenter.model

import androidx.annotation.Keep
import com.cyvonex.vipdodo.study.controler.discovering.model.BannerItem

/**
 * @Describe 我的首页接口返回数据
 **/
@Keep
data class MineHomeModel(
        val avatar : String?,
        val name : String?,
        val grade: String?,
        val joinTime : String?,
        val leftClassHour : Int?,
        val leftClassUrl : String?,
        val totalCoffee : Long?,
        val coffeeUrl : String?,   //喝咖啡
        val hasGrade : Boolean,
        val id : String?,  //用户ID
        val individualUrl : String?,//个人信息
        val assessmentUrl : String?,  //正课测评
        val classProgress : String?,  //上课进度
        val scrollList : MutableList<BannerItem>?,
        val memberCenterPicUrl : String?, //会员中心picUrl
        val memberCenterUrl : String?,

) {
}
