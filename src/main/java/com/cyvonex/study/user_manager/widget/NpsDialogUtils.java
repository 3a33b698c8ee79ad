/*
 * Builds and shows a rating dialog where the user picks a score from 1 to 10 and submits it to the
 * feedback endpoint. The Dialog, its views and its listeners are created only on the first
 * showCommonDialog call and then reused. Later calls only reset the score and the radio selection
 * before showing. The title, the isAlready branch, and the activity and timestamp captured by the
 * submit listener therefore come from that first call. Submitting goes through save, which posts
 * the score and closes the dialog on success; dismissLoadingDialog and the two defaultClick
 * methods close it from outside.
 */
package com.cyvonex.study.user_manager.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.reactivex.schedulers.Schedulers;

import kids.KidsManager;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.widget.bean.CommonDialogData;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;

import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.cyvonex.study.network.ApiObserver;
import com.cyvonex.study.network.BaseModle;
import com.cyvonex.study.user_manager.R;
import com.cyvonex.study.user_manager.bean.SaveNps;
import com.cyvonex.study.user_manager.http.HttpServer;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.DeviceUtils;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.OnClickAudioListener;
import cn.com.cyvonex.widget.utils.WidgetSharePreUtil;
import com.cyvonex.study.utils.TestRsa;
import com.cyvonex.study.utils.ToastHelper;

import io.reactivex.disposables.Disposable;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.jetbrains.annotations.NotNull;

public class NpsDialogUtils {
    /**
     * Null until the first showCommonDialog call and kept for the life of this object afterwards,
     * so each accessor checks it for null.
     */
    private Dialog commonDialog;
    /**
     * NPS 评分
     */
    public int score = 0;
    /**
     * These views are held from the inflated layout so that the selection listener and the reset
     * step in showCommonDialog can reach them after the build.
     */
    public RadioGroup dialog_common_desc_npsscore = null;
    public RelativeLayout dialog_common_desc_scroll = null;
    public TextView dialog_common_descfalready = null;
    /**
     * The submit or confirm button. Its text, colours and click action depend on the isAlready
     * branch, and they change again once a score is chosen.
     */
    public TextView tvRight = null;

    /**
     * True while one of the ten score buttons is checked. It becomes false when the group reports
     * any other id, such as -1 after clearCheck.
     */
    public boolean isCheck;

    /**
     * Does nothing when the dialog was never built or is already hidden.
     */
    public void dismissLoadingDialog() {
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    public boolean isShowDialog() {
        return commonDialog != null && commonDialog.isShowing();
    }


    /**
     * A shorthand that always shows the dialog and discards the returned instance.
     */
    public void showCommonDialog(Context context, RxAppCompatActivity activity, long timestamp,String buttonText,  boolean isAlready) {
        showCommonDialog(context, true, activity, timestamp, buttonText, isAlready);
    }

    /**
     * Returns null when the context is not a live Activity or the dialog has no window. Otherwise
     * it returns the shared dialog, which is shown only when show is true.
     */
    public Dialog showCommonDialog(Context context, boolean show, RxAppCompatActivity activity, long timestamp, String buttonText, boolean isAlready) {
        // A Dialog needs an Activity window, so any other Context is refused before anything is
        // built.
        if (!(context instanceof Activity)) {
            return null;
        } else {
            Activity activity1 = (Activity) context;
            if (activity1.isDestroyed() || activity1.isFinishing()) {
                return null;
            }


            // The build block below runs only while commonDialog is null, so it runs once per
            // NpsDialogUtils instance.
            if (commonDialog == null) {
                commonDialog = new Dialog(context, R.style.CommonDialogTheme);
                commonDialog.setCancelable(true);
                View view = View.inflate(context, R.layout.user_nps_dialog, null);
                //-------------nps调查
                tvRight = view.findViewById(R.id.dialog_right_btnnps);
                dialog_common_desc_npsscore = view.findViewById(R.id.dialog_common_desc_npsscore);
                dialog_common_desc_scroll = view.findViewById(R.id.dialog_common_desc_scroll);
                ImageView close = view.findViewById(R.id.dialog_user_setting_close);
                dialog_common_descfalready = view.findViewById(R.id.dialog_common_descfalready);
                TextView tv_title = view.findViewById(R.id.dialog_title);
                ImageView dialog_common_img = view.findViewById(R.id.dialog_common_img);
                dialog_common_img.setVisibility(View.VISIBLE);
                dialog_common_img.setImageResource(R.drawable.widget_common_dialog_smile_title);
                tv_title.setVisibility(View.VISIBLE);
                close.setOnClickListener(new OnClickAudioListener() {
                    @Override
                    public void click(View v) {
                        dismissLoadingDialog();
                    }
                });
                dialog_common_desc_npsscore.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // Each of the ten radio ids maps to its own score; for example, checking
                        // user_setting_nps7 sets score to 7. Any other id leaves score unchanged
                        // and only clears isCheck.
                        if (checkedId == R.id.user_setting_nps1) {
                            score = 1;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps2) {
                            score = 2;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps3) {
                            score = 3;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps4) {
                            score = 4;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps5) {
                            score = 5;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps6) {
                            score = 6;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps7) {
                            score = 7;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps8) {
                            score = 8;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps9) {
                            score = 9;
                            isCheck = true;
                        } else if (checkedId == R.id.user_setting_nps10) {
                            score = 10;
                            isCheck = true;
                        } else {
                            isCheck = false;
                        }
                        // Choosing a score switches the button from the grey style set in the
                        // non-isAlready branch to the red active style. Clearing the selection
                        // does not switch it back.
                        if (isCheck && tvRight != null) {
                            tvRight.setText("提交");
                            tvRight.setTextColor(context.getResources().getColor(R.color.user_login_clickable));
                            tvRight.setBackground(context.getResources().getDrawable(R.drawable.button_style_red));
                        }
                        // Manual analytics hook for the radio change, paired with the
                        // @SensorsDataInstrumented annotation on this method.
                        SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
                    }
                });
                tv_title.setText(buttonText);
                // With isAlready true, an already-submitted message replaces the score picker and
                // the button only closes the dialog. Otherwise the button starts grey and submits
                // the chosen score.
                if (isAlready) {
                    dialog_common_desc_scroll.setVisibility(View.GONE);
                    dialog_common_descfalready.setVisibility(View.VISIBLE);
                    if (tvRight != null) {
                        SensorHelper.sensorsPageView("study_center_pad_v3_pisa_resubmit_enter",null);
                        tvRight.setText("确定");
                        tvRight.setTextColor(context.getResources().getColor(R.color.user_login_clickable));
                        tvRight.setBackground(context.getResources().getDrawable(R.drawable.button_style_red));
                        tvRight.setOnClickListener(new OnClickAudioListener() {
                            @Override
                            public void click(View v) {
                                dismissLoadingDialog();
                            }
                        });
                    }
                } else {
                    dialog_common_desc_scroll.setVisibility(View.VISIBLE);
                    dialog_common_descfalready.setVisibility(View.GONE);
                    if (tvRight != null) {
                        tvRight.setText("提交");
                        tvRight.setTextColor(context.getResources().getColor(R.color.user_edit_nps));
                        tvRight.setBackground(context.getResources().getDrawable(R.drawable.user_setting_btngray));
                        tvRight.setOnClickListener(new OnClickAudioListener() {
                            @Override
                            public void click(View v) {
                                SensorHelper.sensorsClick("study_center_pad_v3_subpage_pisa_click",null);
                                // score is 0 until a choice is made, so tapping submit before
                                // choosing only records the click event.
                                if (score > 0) {
                                    save(activity,score,timestamp);
                                }
                            }
                        });
                    }
                }
                commonDialog.setContentView(view);
                Resources resources = context.getResources();
                Window window = commonDialog.getWindow();
                // Returning here leaves commonDialog non-null, so a later call skips the build
                // block and stops at the window check below.
                if (window == null) {
                    return null;
                }
                // 窗口居中并设置宽高
                WindowManager.LayoutParams params = window.getAttributes();
                params.gravity = Gravity.CENTER;
                params.width = resources.getDimensionPixelOffset(R.dimen.user_dialog_nps_width_big);
                params.height = resources.getDimensionPixelOffset(R.dimen.user_dialog_nps_heigt_big);
                window.setAttributes(params);
            }
            // Runs on every call, including reuse, so an earlier choice never carries into a new
            // showing. clearCheck also fires the listener with -1, which sets isCheck to false.
            score=0;
            if(dialog_common_desc_npsscore!=null){
                dialog_common_desc_npsscore.clearCheck();
            }
            if (commonDialog.getWindow() == null) {
                return null;
            }
            if (show) {
                // DialogFullScreenUtils adjusts the window before each show, not only on the first
                // build.
                DialogFullScreenUtils.setWindow(commonDialog);
                commonDialog.show();
            }
            return commonDialog;
        }
    }

    /**
     * Posts one rating. Without a connection it only shows a toast. The request runs on an io
     * thread and its callbacks run on the main thread, bound to the activity lifecycle so they
     * stop once that activity ends.
     */
    private  void save(RxAppCompatActivity activity,int score,long timestamp){
        if (!NetWorkUtils.hasNetWorkConection()) {
            ToastHelper.showLong(R.string.user_net);
            return;
        }
        // The payload holds the current kid id, the fixed value 3, the platform string "android",
        // the score, the app version name and the timestamp as text.
        SaveNps saveNps = new SaveNps(KidsManager.INSTANCE.getKidId(), 3, "android", score, DeviceUtils.getVersionName(), timestamp + "");
        // Before the request, an MD5 hex digest of "3" followed by the timestamp is stored under
        // npsSignature; for example, timestamp 1700 hashes the string "31700".
        WidgetSharePreUtil.saveStringData(ApplicationHelper.getmAppContext(), "npsSignature", TestRsa.md5HexDigest(3 + "" + timestamp));
        Gson gson = new Gson();
        String string = gson.toJson(saveNps);
        okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(okhttp3.MediaType.parse("application/json; charset=utf-8"), string);
        HttpServer.INSTANCE.post().feedback_savenps_ask(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(new ApiObserver<BaseModle<Integer>>() {

                    @Override
                    public void onBusnessFailure(BaseModle<Integer> modle) {
                        // A rejected request shows the server message when there is one, and the
                        // generic failure text otherwise. The dialog stays open so the user can
                        // submit again.
                        if (modle != null && modle.getMsg() != null) {
                            ToastHelper.showLong(modle.getMsg());
                        } else {
                            ToastHelper.showLong(R.string.user_nps_fail);
                        }
                    }

                    @Override
                    public void onSuccess(BaseModle<Integer> modle) {
                        ToastHelper.showLong(R.string.user_nps_success);
                        // Only a successful request closes the dialog; both failure callbacks
                        // leave it open.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFailure(@NotNull Throwable e, boolean networkError) {
                        ToastHelper.showLong(R.string.user_nps_fail);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both default handlers close the dialog first, then navigate to the matching router from
     * CommonDialogData only if it is non-empty. data must not be null, because its fields are read
     * directly.
     */
    public void defaultClickLeftBtn(Context context, CommonDialogData data) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(data.leftRouter)) {
            RouterHelper.navigation(data.leftRouter, context);
        }
    }

    public void defaultClickRight(Context context, CommonDialogData data) {
        dismissLoadingDialog();
        if (!TextUtils.isEmpty(data.rightRouter)) {
            RouterHelper.navigation(data.rightRouter, context);
        }
    }
}
