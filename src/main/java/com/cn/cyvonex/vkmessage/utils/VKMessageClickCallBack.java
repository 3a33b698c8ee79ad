/*
 * Button callbacks of a VKMessageView dialog: the close icon, the left and the right button.
 */
package com.cn.cyvonex.vkmessage.utils;

public interface VKMessageClickCallBack {
    void OnclickClose();

    void OnclickLift();

    void OnclickRight();
}
