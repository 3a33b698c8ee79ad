/*
 * Builds and shows a centered task-detail dialog from a TaskDetailBean, and one instance keeps
 * reusing a single Dialog. The first showCommonDialog call inflates the layout, caches its views
 * in fields and sizes the window. Every call, the first included, then rebinds those cached views
 * to the new bean and shows the dialog. The action button and the close view both close it through
 * dismissLoadingDialog. The Context from the first call owns the dialog, and later contexts are
 * used only for routing and dip conversion.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.bean.TaskDetailBean;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.FrescoUtil;
import com.cyvonex.study.utils.OnClickAudioListener;
import com.cyvonex.study.utils.ScreenUtil;

public class TaskDetailDialogUtils {


    /**
     * These view fields are assigned only during the first showCommonDialog call and reused
     * afterwards, so they are null until the dialog has been shown once.
     */
    private TextView mBtn;
    private View mClose;
    private TextView mTvDesc;
    private TextView mTvTitle;
    private TextView mTvStatus;
    private ProgressBar mProgressBar;
    private TextView mDate;
    private SimpleDraweeView mAwardImg;
    private TextView mAwardName;
    private TextView mAwardType;
    private TextView mAwardNum;

    /**
     * 消除对话框
     */
    public void dismissLoadingDialog() {
        // Checks for null (never shown) and for an already closed dialog, so the button and close
        // handlers can call this at any time.
        if (commonDialog != null && commonDialog.isShowing()) {
            commonDialog.dismiss();
        }
    }

    /**
     * Created lazily on first show and never cleared, so the instance always reuses the same
     * dialog and the Context it was built with.
     */
    private Dialog commonDialog;

    public Dialog showCommonDialog(Context context, final TaskDetailBean data) {
        // Only the first call inflates and sizes the dialog; later calls go straight to rebinding
        // the data below.
        if (commonDialog == null) {
            commonDialog = new Dialog(context, R.style.CommonDialogTheme);
            View inflate = View.inflate(context, R.layout.home_task_dialog, null);
            mBtn = inflate.findViewById(R.id.dialog_left_btn);
            mTvTitle = inflate.findViewById(R.id.dialog_title);
            mTvDesc = inflate.findViewById(R.id.dialog_common_desc);
            mTvStatus = inflate.findViewById(R.id.dialog_task_status);
            mProgressBar = inflate.findViewById(R.id.dialog_progress_bar);
            mDate = inflate.findViewById(R.id.dialog_award_date);
            mAwardImg = inflate.findViewById(R.id.dialog_award_img);
            mAwardName = inflate.findViewById(R.id.dialog_award_name);
            mAwardType = inflate.findViewById(R.id.dialog_award_type);
            mAwardNum = inflate.findViewById(R.id.dialog_award_num);
            mClose = inflate.findViewById(R.id.task_dialog_close);
            commonDialog.setContentView(inflate);

            Resources resources = context.getResources();
            int width = resources.getDimensionPixelOffset(R.dimen.home_task_dialog_width);
            // The window height is the sum of three dimension resources: base dialog height, image
            // height and image margin.
            int height = resources.getDimensionPixelOffset(R.dimen.home_task_dialog_height) + resources.getDimensionPixelOffset(R.dimen.dialog_common_img_height)+resources.getDimensionPixelOffset(R.dimen.dialog_common_img_margin);


            Window window = commonDialog.getWindow();
            // Returning null leaves commonDialog assigned, so a later call goes straight to
            // binding and showing without these window attributes.
            if (window == null) {
                return null;
            }
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);

        }
        TaskDetailBean.ButtonBean button = data.button;
        // With no button or empty text, the button is made INVISIBLE rather than GONE, so it still
        // keeps its space in the layout.
        if(button == null || TextUtils.isEmpty(button.buttonText)){
            mBtn.setVisibility(View.INVISIBLE);
        }else{
            mBtn.setVisibility(View.VISIBLE);
            mBtn.setText(button.buttonText);
            // Only the "RECEIVE_AWARD" enum gets the red background; any other value, including
            // null, gets yellow.
            if("RECEIVE_AWARD".equals(button.buttonEnum)){
                mBtn.setBackgroundResource(R.drawable.button_style_red);
            }else{
                mBtn.setBackgroundResource(R.drawable.button_style_yellow);
            }
            // The listener is replaced on every call, so it captures this call's button, data and
            // context. A click routes to buttonRouter, records data.buryingPoint and then
            // dismisses.
            mBtn.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {
                    RouterHelper.navigation(button.buttonRouter, context);
                    WidgetSensorUtils.clickTaskDetailBtn(data.buryingPoint);
                    dismissLoadingDialog();
                }
            });
        }
        mClose.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dismissLoadingDialog();
            }
        });
        mTvDesc.setText(data.detail);
        mTvTitle.setText(data.name);
        mTvStatus.setText(data.progressText);
        // progressRate is read as a fraction and scaled to a 0–100 progress value. For example, a
        // rate parsed as 0.5 gives 50, and the int cast truncates any fractional remainder.
        mProgressBar.setProgress((int) (StringToNum.parseToFloat(data.progressRate)*100));
        FrescoUtil.loadView(UriUtils.parse(data.awardPic), mAwardImg);
        mDate.setText(data.detailDateTime);
        // Greeting cards and pet props share one layout: a 70dp image on a background, a type
        // label and "name X number". They differ only in padding (3dp vs 10dp) and label text.
        // Every other award type shows only the number beside a 49dp image.
        if("EGREETING_CARD".equals(data.awardType)){
            int padding = ScreenUtil.dip2px(context, 3);
            mAwardName.setVisibility(View.VISIBLE);
            mAwardType.setVisibility(View.VISIBLE);
            mAwardNum.setVisibility(View.GONE);
            mAwardImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70)));
            mAwardImg.setBackgroundResource(R.drawable.ic_task_detail_bg);
            mAwardImg.setPadding(padding,padding,padding,padding);
            mAwardType.setText("贺卡");
            // The name line joins the name and the count with a literal "X", for example awardName
            // "Star" and awardNumber "2" give "StarX2".
            mAwardName.setText(data.awardName+"X"+data.awardNumber);
        }else if("PET_PROP".equals(data.awardType)){
            int padding = ScreenUtil.dip2px(context, 10);
            mAwardName.setVisibility(View.VISIBLE);
            mAwardType.setVisibility(View.VISIBLE);
            mAwardNum.setVisibility(View.GONE);
            mAwardImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 70), ScreenUtil.dip2px(context, 70)));
            mAwardImg.setPadding(padding,padding,padding,padding);
            mAwardImg.setBackgroundResource(R.drawable.ic_task_detail_bg);
            mAwardType.setText("Dino装扮");
            mAwardName.setText(data.awardName+"X"+data.awardNumber);
        }else{
            mAwardImg.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.dip2px(context, 49), ScreenUtil.dip2px(context, 49)));
            mAwardImg.setBackgroundResource(0);
            mAwardImg.setPadding(0,0,0,0);
            mAwardName.setVisibility(View.GONE);
            mAwardType.setVisibility(View.GONE);
            mAwardNum.setVisibility(View.VISIBLE);
            mAwardNum.setText(data.awardNumber);
        }

        DialogFullScreenUtils.setWindow(commonDialog);
        commonDialog.show();
        return commonDialog;
    }


}
