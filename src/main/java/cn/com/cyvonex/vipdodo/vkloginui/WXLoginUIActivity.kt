/*
 * WeChat sign-in screen of the login screens; the WeChat check and result come from
 * WXLoginCoreActivity.
 */
package cn.com.cyvonex.vipdodo.vkloginui

import cn.com.cyvonex.engine.suits.vklogincore.wx.WXLoginCoreActivity

class WXLoginUIActivity : WXLoginCoreActivity()
