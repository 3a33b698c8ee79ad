/*
 * Hands a video recording's result (ShortVideoParams) on to the hybrid container showing the page
 * that asked for it (JS module "fileupload"), as an event.
 */
package com.lorsanex.bobbyclass.module_hyper.proxy;

import com.lorsanex.bobbyclass.module_hyper.data.ShortVideoParams;

import org.greenrobot.eventbus.EventBus;

public class VideoStack {

    private static final VideoStack INSTANCE = new VideoStack();

    public static VideoStack init() {
        return INSTANCE;
    }

    public void setResulte(ShortVideoParams params) {
        EventBus.getDefault().post(params);
    }
}
