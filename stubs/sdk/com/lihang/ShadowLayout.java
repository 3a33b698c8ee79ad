/*
 * Stand-in for ShadowLayout (com.lihang, served only from GitHub/JitPack): a FrameLayout that
 * draws its child's shadow. Here the shadow colour set by setShadowColor is drawn as the
 * elevation shadow (API 28+ spot/ambient colours) of the layout itself.
 */
package com.lihang;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ShadowLayout extends FrameLayout {

    public ShadowLayout(Context context) {
        super(context);
    }

    public ShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShadowColor(int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            setOutlineSpotShadowColor(color);
            setOutlineAmbientShadowColor(color);
        }
    }
}
