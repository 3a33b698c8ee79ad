/*
 * Extends IView so a presenter can reach the screen's BaseHyCommonWebView.
 */
package com.lorsanex.bobbyclass.module_hyper.view;

import com.lorsanex.bobbyclass.module_hyper.base.BaseHyCommonWebView;
import com.cyvonex.study.baseelement.IView;

public interface IBaseView extends IView {

    BaseHyCommonWebView getHyperView();
}
