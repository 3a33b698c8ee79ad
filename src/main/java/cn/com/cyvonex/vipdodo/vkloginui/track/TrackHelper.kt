package cn.com.cyvonex.vipdodo.vkloginui.track

import cn.com.cyvonex.engine.suits.vklogincore.AccountConfig
import cn.com.cyvonex.vipdodo.vkloginui.LoginConfig

import com.cyvonex.appengine.vklog.VKAELogDest
import com.cyvonex.appengine.vklog.VKAELogger
import com.cyvonex.appengine.vklog.bean.VKAEBean

class TrackHelper {
    companion object{

         fun track(vkaeBean: VKAEBean?){
            vkaeBean?.channel_id = AccountConfig.channelId
            vkaeBean?.content_id = AccountConfig.appId
            VKAELogger.log(vkaeBean, 4, VKAELogDest.DEST_SA)
        }

        fun trackPageView_oneLogin(){
            val vkaeBean = VKAEBean();
            vkaeBean.page_type = "\$pageview"
            vkaeBean.event_id = "aelogin_onelogin_preLogin"
            vkaeBean.content = ""
            vkaeBean.content_title = LoginConfig.operationText
            track(vkaeBean)
        }

        fun trackTrigger_oneLoginBack(){
            val vkaeBean = VKAEBean();
            vkaeBean.page_type = "page_click_viptrack"
            vkaeBean.event_id = "aelogin_onelogin_preLogin_back"
            track(vkaeBean)
        }

        fun trackClick_oneLogin(){
            val vkaeBean = VKAEBean();
            vkaeBean.page_type = "page_click_viptrack"
            vkaeBean.event_id = "aelogin_onelogin_otherLogin"
            track(vkaeBean)
        }

        fun trackClick_Pricacy(){
            val vkaeBean = VKAEBean();
            vkaeBean.page_type = "page_click_viptrack"
            vkaeBean.event_id = "aelogin_onelogin_pricacy"
            track(vkaeBean)
        }
    }
}
