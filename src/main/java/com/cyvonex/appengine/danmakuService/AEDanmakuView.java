/*
 * The danmaku layer that layout vk_danmaku inflates (DanmakuViewInflater): a frame its owner adds
 * to a screen and lays comments into. No served danmaku library is at hand, and its callers need no
 * more than the view.
 */
package com.cyvonex.appengine.danmakuService;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AEDanmakuView extends FrameLayout {

    public AEDanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
