/*
 * Shows a fixed-size, centered popup built from a CTDialogBean: an image, a button label and a
 * route that the button opens. The constructor inflates and wires the whole view at once, and
 * show() then sizes the window and reports a page view. The popup can only close through its close
 * icon or its action button, and each of these dismisses it and reports its own click event.
 */
package app.cytalia;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.cyvonex.baseappfk.sensor.SensorHelper;
import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;
import cn.com.cyvonex.widget.utils.RoundGlideUtils;

import com.lorsanex.bobbyclass.home.func.home.bean.CTDialogBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.cyvonex.study.utils.OnClickAudioListener;

public class CtPopupDialog extends Dialog {

    public Activity activity;

    /**
     * Read when the view is built for the text and image, and read again at click time for the
     * route, so replacing it later changes only where the button leads.
     */
    public CTDialogBean bean;

    public CtPopupDialog(Activity activity, CTDialogBean bean) {
        super(activity, R.style.CommonDialogTheme);
        this.activity = activity;
        this.bean = bean;
        initView();
    }

    public final void initView() {

        View rootLayout = View.inflate(getContext(), R.layout.dialog_ct, null);

        SimpleDraweeView ctBg = rootLayout.findViewById(R.id.ct_bg);
        ImageView ctClose = rootLayout.findViewById(R.id.ct_close);
        LinearLayout ctBtnContainer = rootLayout.findViewById(R.id.ct_btn_container);
        TextView textView = rootLayout.findViewById(R.id.ct_text);

        // With a null bean the label, image and button action stay unset, and the close icon is
        // the only working control.
        if (bean != null){
            textView.setText(bean.getButtonText());
            RoundGlideUtils.loadCircleUrl(bean.getImgUrl(),ctBg, R.drawable.bg_ct_placeholder, 20.0f);

            ctBtnContainer.setOnClickListener(new OnClickAudioListener() {
                @Override
                public void click(View v) {

                    RouterHelper.navigation(bean.getRouter(),activity);
                    dismiss();

                    SensorHelper.sensorsClick("study_center_v3_index_popup_CT_click","CT弹窗点击【参加测试】按钮");

                }
            });
        }
        ctClose.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {

                SensorHelper.sensorsClick("study_center_v3_index_popup_CT_close","CT弹窗点击关闭按钮");
                dismiss();

            }
        });

        setContentView(rootLayout);

        // Back presses and outside touches are both ignored, so the two listeners above are the
        // only ways out.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

    }

    @Override
    public void show() {

        Window window = getWindow();
        // Without a window nothing is shown and no page-view event is sent.
        if (window == null) return;

        DialogFullScreenUtils.setWindow(this);

        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.CENTER;
        // Size comes from dimension resources and is reapplied on every show(), after
        // DialogFullScreenUtils.setWindow has run.
        params.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_ct_width);
        params.height = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_ct_height);

        window.setAttributes(params);

        super.show();

        // Sent only after super.show(), so a call that returned early above is never counted.
        SensorHelper.sensorsPageView("study_center_v3_index_popup_CT_enter","CT弹窗弹出");

    }
}
