/*
 * Model of the pad login screen (LoginActivity); its requests go through the login core's AccountRepository, so it holds nothing.
 */
package com.cyvonex.module_account.model

import com.cyvonex.study.baseelement.basemvp.BaseModule

class LoginModel : BaseModule()
