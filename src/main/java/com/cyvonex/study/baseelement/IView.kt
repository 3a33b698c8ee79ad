/*
 * What a screen offers to its base class and its request observers: handling a throttled click,
 * showing the error and no-network states, and showing or hiding progress.
 */
package com.cyvonex.study.baseelement

import android.view.View

interface IView {
    fun clickEvent(v: View)

    fun error()

    fun noNetwork()

    fun showProgress()

    fun hideProgress()
}
