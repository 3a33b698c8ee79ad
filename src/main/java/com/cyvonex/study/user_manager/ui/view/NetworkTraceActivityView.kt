/*
 * What the network check screen shows for its presenter: a check in progress and a finished check
 * with its test number, besides the error, no-network and progress states of IView.
 */
package com.cyvonex.study.user_manager.ui.view

import com.cyvonex.study.baseelement.IView

interface NetworkTraceActivityView : IView {

    fun traceing()

    fun traceDone(traceNumber: String)
}
