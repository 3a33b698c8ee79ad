/*
 * A RelativeLayout whose content is clipped to rounded corners of the radius (px) set on it; it
 * wraps one live media window of the class page.
 */
package cn.com.cyvonex.h5media.ui;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.RelativeLayout;

public class CornerRelativeLayout extends RelativeLayout {
    private int mRadius;

    public CornerRelativeLayout(Context context) {
        super(context);
    }

    public CornerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRadius(int radius) {
        mRadius = radius;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
            }
        });
        setClipToOutline(radius > 0);
        invalidateOutline();
    }
}
