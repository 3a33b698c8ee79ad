/*
 * Derives the check-in card width in pixels from the screen width.
 */
package checkin;

import android.content.Context;

import com.cyvonex.appengine.utils.DensityUtils;

import app.common.ScreenUtils2;

/**
 * 打卡卡片宽度计算工具类<br>
 * <p>
 * 说明：<br>
 * 1. 两侧内边距为16dp；<br>
 * 2. 设计宽度为两侧可用宽度的2/5；<br>
 *
 */
public class CardWidthUtils {

    /**
     * Card宽度：(屏幕宽度 - 两侧边距) / 2.5
     */
    public static int computeWidth(Context context) {
        int screenWidth = ScreenUtils2.getScreenSize(context)[0];
        // E.g. width 1080 with 48 px per 16dp: (1080 - 96) / 2.5 = 393.6, truncated to 393.
        return (int) ((screenWidth - DensityUtils.dp2px(context, 16.0F) * 2) / 2.5);
    }

}
