/*
 * Shows a check-in card dialog and, on confirm, hands off to WeChat. bindData fills the card from
 * a CheckInBean plus the current student's avatar and name. It keeps the dialog hidden until the
 * first layout pass sets the date's spacing, and it wires both buttons. Confirm asks for storage
 * permission on Android 9 and below before sharing. Sharing opens WeChat if it is installed, saves
 * the card view as a PNG, dismisses the dialog and reports lesson status 2 for the bean's id;
 * cancel only dismisses.
 */
package checkin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.cyvonex.app.study.R;
import com.cyvonex.app.user.model.StudentInfo;
import com.cyvonex.vipdodo.course.bean.CheckInBean;
import cn.com.cyvonex.widget.utils.BaseViewDialog;

import app.common.AvatarImageHelper;
import app.common.GlideImageLoader;

import coursestatus.LessonStatusReporter;

import user.UserInfoManager;

import java.util.List;

import com.cyvonex.study.utils.permisson.VkPermission;

import activity.ActivityUtils;

import com.cyvonex.appengine.utils.DensityUtils;

import storage.ImageSaver;

public class CheckInDialog extends BaseViewDialog<CheckInBean> {

    @Override
    public int getLayoutId() {
        return R.layout.m_course_check_in_dialog;
    }

    @Override
    public void bindData(Context context, @NonNull final CheckInBean checkInBean,
                        final OnDismissListener onDismissListener) {
        // This view, not mRootView, is what saveViewAsImage later captures.
        final View contentView = mRootView.findViewById(R.id.check_in_content_parent);
        ImageView photoIv = (ImageView) mRootView.findViewById(R.id.check_in_user_photo);
        TextView nameTv = (TextView) mRootView.findViewById(R.id.check_in_user_name);
        ImageView cardIv = (ImageView) mRootView.findViewById(R.id.check_in_topic_img);
        TextView topicNameTv = (TextView) mRootView.findViewById(R.id.check_in_topic_name);
        TextView dayTv = (TextView) mRootView.findViewById(R.id.check_in_day_tv);
        TextView topicEnTv = (TextView) mRootView.findViewById(R.id.check_in_topic_en_desc);
        TextView topicCnTv = (TextView) mRootView.findViewById(R.id.check_in_topic_cn_desc);
        TextView dateTv = (TextView) mRootView.findViewById(R.id.check_in_topic_date_tv);
        View confirmBtn = mRootView.findViewById(R.id.course_topic_btn_sure);
        View cancelBtn = mRootView.findViewById(R.id.course_topic_btn_cancel);
        String studentId = UserInfoManager.getInstance(context).getStudentId();
        StudentInfo studentInfo = UserInfoManager.getInstance(context).getStudentInfo(studentId);
        // Without stored info for the current student, avatar and name keep their layout defaults
        // while the rest of the card is still filled.
        if (studentInfo != null) {
            AvatarImageHelper.loadAvatar(photoIv, studentInfo.getAvatar());
            nameTv.setText(studentInfo.getEnglishName());
        }
        GlideImageLoader.loadRoundedImage(cardIv, checkInBean.chickInPicUrl, 12);
        dayTv.setText(checkInBean.chickInNumber);
        topicNameTv.setText(checkInBean.name);
        topicEnTv.setText(checkInBean.chickenSoupEn);
        topicCnTv.setText(checkInBean.chickenSoupZh);
        dateTv.setText(checkInBean.lessonCompleteDateStr);
        confirmBtn.setOnClickListener(v -> onShareClick(checkInBean, onDismissListener, contentView, v));
        cancelBtn.setOnClickListener(v -> onCloseClick(onDismissListener, v));
        // Invisible rather than gone, so the views are still measured and the English text's line
        // count is known before the card is revealed.
        mRootView.setVisibility(View.INVISIBLE);
        topicEnTv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                int lineCount = topicEnTv.getLineCount();
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) dateTv.getLayoutParams();
                // Wrapped English text (two or more lines) gets 24dp above the date and a single
                // line gets 40dp; the margin is set before the view becomes visible.
                if (lineCount > 1) {
                    params.topMargin = DensityUtils.dp2px(context, 24);
                } else {
                    params.topMargin = DensityUtils.dp2px(context, 40);
                }
                dateTv.setLayoutParams(params);
                mRootView.setVisibility(View.VISIBLE);
                // Removing itself makes this a one-shot adjustment; otherwise every later layout
                // pass would rerun it.
                topicEnTv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @SensorsDataInstrumented
    private void onShareClick(CheckInBean checkInBean, OnDismissListener onDismissListener, View contentView, View view) {
        // Nothing is shared when the button's context is not an Activity, though the click is
        // still tracked.
        if (view.getContext() instanceof Activity) {
            Activity activity = (Activity) view.getContext();
            // Storage permissions are requested only up to API 28, where sharing waits for the
            // grant callback; on newer releases it runs immediately.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                VkPermission.with(activity).permisson(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).onGranted(list -> onPermissionGranted(checkInBean, onDismissListener, activity, contentView, (List) list)).onStart();
            } else {
                shareToWeChat(checkInBean, onDismissListener, activity, contentView);
            }
            // This runs right after the request is issued, not after the grant, so it fires even
            // if permission is later denied.
            ActivityUtils.onShare(activity);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @SensorsDataInstrumented
    private void onCloseClick(OnDismissListener onDismissListener, View view) {
        dismissView(onDismissListener);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
    /**
     * The granted-permission list is ignored; any grant leads straight to sharing.
     */
    private void onPermissionGranted(@NonNull CheckInBean checkInBean, OnDismissListener onDismissListener, Activity activity, View contentView, List list) {
        shareToWeChat(checkInBean, onDismissListener, activity, contentView);
    }

    /**
     * The steps after the WeChat launch run whether or not WeChat opened, so the image is saved,
     * the dialog closed and the status reported in every case.
     */
    public final void shareToWeChat(@NonNull CheckInBean checkInBean, OnDismissListener onDismissListener, Activity activity, View contentView) {
        try {
            // A null launch intent means no launchable app with this package; the catch shows the
            // same message for lookup or start failures.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
            if (null != intent) {
                //跳转到微信APP
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            } else {
                Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(activity, "微信未安装", Toast.LENGTH_SHORT).show();
        }

        // 保存图片
        saveViewAsImage(contentView);
        // 关闭弹框
        dismissView(onDismissListener);
        // 上报打卡后的日志
        LessonStatusReporter.reportLessonStatus(mRootView.getContext(), checkInBean.id, 2);
    }

    /**
     * 保存传进来的View为图片
     * @param view 要保存的View
     */
    public static void saveViewAsImage(View view){
        Toast.makeText(view.getContext(), "图片已保存", Toast.LENGTH_SHORT).show();

        //2. 生成bitmap，即view的截图
        Bitmap bm = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bm);

        canvas.drawColor(Color.TRANSPARENT);
        //3.将view中的内容绘制到Canvas(画布上)
        view.draw(canvas);

        // Prefixing the current time in milliseconds gives each save its own file name, so
        // repeated saves do not share a name.
        ImageSaver.saveBitmap(bm, view.getContext(), System.currentTimeMillis() + "_check_in.png", "dodo", 100);
    }

}
