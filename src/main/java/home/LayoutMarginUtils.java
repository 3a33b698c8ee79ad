/*
 * Sets a view's left margin so that a block of the given width sits centered in the screen width
 * left over after two fixed dimension resources.
 */
package home;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.utils.DeviceUtil;

public class LayoutMarginUtils {
    // 对 view 的left边进行居中设置，空间不足时使用默认边距
    public static void setCenteredLeftMargin(int centeredWidth, Context context, View childView) {
        if (context == null) return;

        if (childView == null) return;

        int otherWidth = context.getResources().getDimensionPixelOffset(R.dimen.home_class_second_width) +
                context.getResources().getDimensionPixelOffset(R.dimen.home_class_four_width);

        // Example: screen 1920, centeredWidth 800 and otherWidth 520 give (1920 - 1320) / 2 = 300.
        // Any negative result switches to dp60.
        int dx = DeviceUtil.getRealScreenWidth(context) - (centeredWidth + otherWidth);

        dx = dx / 2;

        if (dx < 0) {
            dx = context.getResources().getDimensionPixelOffset(R.dimen.dp60);
        }

        ((ViewGroup.MarginLayoutParams) childView.getLayoutParams()).leftMargin = dx;
        childView.requestLayout();
    }
}
