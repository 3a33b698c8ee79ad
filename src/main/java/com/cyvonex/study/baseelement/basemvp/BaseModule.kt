/*
 * Base of the models of the model-view-presenter screens: the part that makes the requests. A
 * BaseMvpActivity creates one through createModel and hands it to its presenter.
 */
package com.cyvonex.study.baseelement.basemvp

open class BaseModule
