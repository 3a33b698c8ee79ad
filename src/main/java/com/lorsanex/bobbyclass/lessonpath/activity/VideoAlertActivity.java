/*
 * Base screen for the pre-class video dialog: handleView binds the shared view fields, and
 * subclasses fill them from alertBean. Every exit path (back, destroy and load error) hides
 * frameRoot; back and load error also call adjustDensity before the activity leaves.
 */
package com.lorsanex.bobbyclass.lessonpath.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.lessonpath.R;

import com.lorsanex.bobbyclass.lessonpath.entity.TwoLaunageBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.baseelement.BaseActivity;
import com.cyvonex.study.baseelement.IView;
import com.cyvonex.study.utils.ToastHelper;

import java.util.ArrayList;

import me.jessyan.autosize.AutoSizeCompat;

import org.jetbrains.annotations.NotNull;

//双语调起
//课前视频弹窗

public class VideoAlertActivity extends BaseActivity {

    public TextView titleView;
    public TextView leftText, rightText;
    public FrameLayout frameRoot;
    public SimpleDraweeView firstImage, secondImage;
    public TextView firstSubtitle, secondSubtitle;
    public FrameLayout leftFrame;
    public FrameLayout rightFrame;

    public ImageView closeIcon;

    /**
     * Null until a subclass assigns a loaded response to it.
     */
    public TwoLaunageBean alertBean;
    /**
     * Set by subclasses before handleView; adjustDensity only acts when it is 1.
     */
    public int displayMode;

    @Override
    public int setLayoutRes() {
        return R.layout.aty_twolanuage;
    }

    @Override
    public int setAppTheme() {
        return R.style.TwoLanuageStyle;
    }

    @Override
    public void handleView() {
        // Must run before any subclass uses these fields; each id is looked up in the layout
        // returned by setLayoutRes.
        frameRoot = findViewById(R.id.frame_root);
        titleView = findViewById(R.id.dialog_title);
        closeIcon = findViewById(R.id.iv_dialog_close);
        leftText = findViewById(R.id.tv_pre_video_left);
        rightText = findViewById(R.id.tv_pre_video_right);
        firstImage = findViewById(R.id.sd_pre_video1);
        secondImage = findViewById(R.id.sd_pre_video2);

        firstSubtitle = findViewById(R.id.tv_bottom_flag1);
        secondSubtitle = findViewById(R.id.tv_bottom_flag2);

        leftFrame = findViewById(R.id.frame_left);
        rightFrame = findViewById(R.id.frame_right);
    }

    @Override
    public void business() {

    }

    public void adjustDensity() {
        // 1 is the small-screen mode
        if (displayMode == 1) {
            // Converts the resources' density through AutoSizeCompat using 768, with width-based
            // adaptation turned off.
            AutoSizeCompat.autoConvertDensity(getResources(), 768f, false);
        }
    }

    @NotNull
    @Override
    public IView getIView() {
        return null;
    }

    @NotNull
    @Override
    public ArrayList<View> returnOnClickView(@NotNull ArrayList<View> cacheList) {
        return null;
    }

    @Override
    public void onBackPressed() {
        // Hiding the root and restoring density happen before super, which finishes the activity.
        frameRoot.setVisibility(View.GONE);
        adjustDensity();
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // frameRoot may still be null if the activity is destroyed before handleView ran.
        if (frameRoot != null) {
            frameRoot.setVisibility(View.GONE);
        }
    }

    public void showLoadError() {
        // Shows a long toast asking the user to retry, restores density and then closes the
        // screen, so a failed load never leaves an empty dialog.
        ToastHelper.showLong("访问出错，请重试");
        adjustDensity();
        finish();
    }
}
