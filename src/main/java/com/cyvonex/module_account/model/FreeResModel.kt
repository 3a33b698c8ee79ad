/*
 * Model of the pad free-resources screen (FreeResActivity); FreeResPresenter makes its request itself, so it holds nothing.
 */
package com.cyvonex.module_account.model

import com.cyvonex.study.baseelement.basemvp.BaseModule

class FreeResModel : BaseModule()
