/*
 * The AI course's web screen on the hybrid container (BaseCommonWebActivity): it registers the
 * course's JS module "aiCourse", builds the subclass's presenter before the page loads (watching
 * the screen's lifecycle), and holds the page's background layers and the native media view the
 * presenter draws into. Leaving the room is asked before it is done (exitRoomAlert).
 */
package com.cyvonex.studypad.aicourse.base;

import android.view.View;
import android.widget.ImageView;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.h5media.fragment.H5MediaView;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.utils.CommonDialogUtils;

import com.cyvonex.libs.hyper.HyperEngine;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.studypad.aicourse.R;
import com.cyvonex.studypad.aicourse.living.function.AICourse;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lorsanex.bobbyclass.module_hyper.base.BaseCommonWebActivity;
import com.lorsanex.bobbyclass.module_hyper.view.HyCommonWebView;

import java.util.HashMap;

public abstract class AiCourseBaseWebActivity extends BaseCommonWebActivity implements AiCourseBaseIView {

    static {
        HyperEngine.registerModule(AICourse.class);
    }

    public AiCourseBasePresenter presenter;
    public HyCommonWebView stuhybird_hyperView;
    public H5MediaView mWebMedia;
    public SimpleDraweeView viewHyBg;
    public ImageView viewHyBgRepeat;
    public boolean isPause = false;

    public abstract AiCourseBasePresenter setPresenter();

    /** Binds the native media view to the presenter's player callback, before the page loads. */
    public abstract void initVideo();

    public abstract void noNetExitRoomHandle();

    @Override
    public void business() {
        presenter = setPresenter();
        getLifecycle().addObserver(presenter);
        stuhybird_hyperView = findViewById(R.id.stuhybird_hyperView);
        viewHyBg = findViewById(R.id.view_hy_bg);
        viewHyBgRepeat = findViewById(R.id.view_hy_bg_repeat);
        initVideo();
        super.business();
    }

    /** 退出教室确认: leaving goes on only when the user confirms it. */
    public void exitRoomAlert() {
        if (dialogUtils == null) {
            dialogUtils = new CommonDialogUtils();
        }
        CommonDialogData dialogData = new CommonDialogData();
        dialogData.left = "取消";
        dialogData.right = "退出";
        dialogData.content = "确定要退出教室吗？";
        dialogData.type = CommonDialogData.DialogType.SHOW_TITLE;
        dialogData.title = "Notice";
        dialogData.canCancel = false;
        dialogData.leftClick = new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dialogUtils.dismissLoadingDialog();
            }
        };
        dialogData.rightClick = new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dialogUtils.dismissLoadingDialog();
                noNetExitRoomHandle();
            }
        };
        dialogUtils.showCommonDialog(this, dialogData);
    }

    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }

    public final void sensorData(String name, String message, HashMap<String, String> dataSend) {
        try {
            SensorHelper.sensorsTrigger(name, message, dataSend);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public SimpleDraweeView getView_hy_bg() {
        return viewHyBg;
    }

    @Override
    public ImageView getView_hy_bg_repeat() {
        return viewHyBgRepeat;
    }
}
