/*
 * Inflates the vk_danmaku layout as an AEDanmakuView without attaching it; callers must add it to
 * a parent themselves.
 */
package danmaku;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.cyvonex.appengine.danmakuService.AEDanmakuView;
import com.cyvonex.task.module_danmaku.R;

/**
 * 用于加载弹幕布局
 */

public class DanmakuViewInflater {

    @SuppressLint("InflateParams")
    public static AEDanmakuView inflateDanmakuView(Context context) {
        // With a null root, the layout attributes on the layout's root element are not applied.
        return (AEDanmakuView) LayoutInflater.from(context).inflate(R.layout.vk_danmaku, null, false);
    }

    public static AEDanmakuView inflateDanmakuViewInGroup(Context context, ViewGroup group) {
        // The group only supplies layout params; with attachToRoot false the view is not added to
        // it.
        return (AEDanmakuView) LayoutInflater.from(context).inflate(R.layout.vk_danmaku, group, false);
    }
}
