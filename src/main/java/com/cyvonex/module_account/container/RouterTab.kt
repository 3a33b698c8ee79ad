/*
 * Holds the route path strings for the login, age-choice, forget-password and free-resource
 * screens.
 */
package com.cyvonex.module_account.container

class RouterTab {

    companion object{
        //    登录
        const val ROUTER_LOGIN = "/account/login"
        //    登录 选择年龄
        const val ROUTER_LOGIN_CHOOSE_AGE = "/account/choosage"

        const val ROUTER_LOGIN_FORGET_PWD = "/account/forgetpassoword"

        const val ROUTER_RESOUCE_FREE = "/free/resouce"


    }
}
