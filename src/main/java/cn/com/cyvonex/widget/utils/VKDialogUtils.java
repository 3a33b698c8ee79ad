/*
 * Builds and shows a generic dialog described by a VKDialogBean. It has a header that is either an
 * image or a text title, a content text, and zero to two buttons that each close the dialog and
 * then route. One instance builds its Dialog on the first showVKDialog call and only reshows it
 * afterwards, so the bean, context and cancel listener passed to later calls are ignored. Button
 * styling depends on each button's status, and the header type also decides the dialog height.
 */
package cn.com.cyvonex.widget.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.cyvonex.widget.R;
import cn.com.cyvonex.widget.bean.VKDialogBean;
import cn.com.cyvonex.widget.router.RouterHelper;

import com.cyvonex.study.utils.OnClickAudioListener;

import java.util.List;

public class VKDialogUtils {

    /**
     * Status 1 gets the pink text style and background, and any other status gets red. A click
     * dismisses first and then navigates to the button's router.
     */
    private void setButton(Context context, TextView textView, VKDialogBean.ButtonBean buttonBean){
        if (buttonBean.status == 1) {
            textView.setTextAppearance(R.style.ButtonStylePink);
            textView.setBackgroundResource(R.drawable.button_style_pink);
        } else {
            textView.setTextAppearance(R.style.ButtonStyleRed);
            textView.setBackgroundResource(R.drawable.button_style_red);
        }
        textView.setText(buttonBean.title);
        textView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dismissDialog();
                RouterHelper.navigation(buttonBean.router, context);
            }
        });
    }

    /**
     * 消除对话框
     */
    public final void dismissDialog() {
        if (vkDialog != null && vkDialog.isShowing()) {
            vkDialog.dismiss();
        }
    }

    private Dialog vkDialog;

    public Dialog showVKDialog(Context context, VKDialogBean dialogBean, DialogInterface.OnCancelListener listener) {
        if (vkDialog == null) {
            vkDialog = new Dialog(context, R.style.CommonDialogTheme);
            // A cancleable value of 0 allows back-key cancel; any other value blocks it. The
            // listener fires only on cancel, not when a button dismisses the dialog.
            vkDialog.setCancelable(dialogBean.cancleable == 0);
            vkDialog.setOnCancelListener(listener);
            View inflate = View.inflate(context, R.layout.widget_vk_dialog, null);
            TextView leftBtn = inflate.findViewById(R.id.dialog_left_btn);
            TextView rightBtn = inflate.findViewById(R.id.dialog_right_btn);
            TextView mtvTitle = inflate.findViewById(R.id.dialog_title);
            TextView mtvDesc = inflate.findViewById(R.id.dialog_common_desc);
            ImageView mImage = inflate.findViewById(R.id.dialog_common_img);
            // Types 0 and 1 show an image header with different drawables and make the title
            // INVISIBLE so its space is kept. Any other type removes the image and shows the title
            // text.
            if(dialogBean.type == 0){
                mImage.setVisibility(View.VISIBLE);
                mImage.setImageResource(R.drawable.widget_common_dialog_smile_title);
                mtvTitle.setVisibility(View.INVISIBLE);
            }else if(dialogBean.type == 1){
                mImage.setVisibility(View.VISIBLE);
                mImage.setImageResource(R.drawable.widget_common_dialog_cry_title);
                mtvTitle.setVisibility(View.INVISIBLE);
            }else{
                mImage.setVisibility(View.GONE);
                mtvTitle.setVisibility(View.VISIBLE);
                mtvTitle.setText(dialogBean.title);
            }
            List<VKDialogBean.ButtonBean> buttons = dialogBean.buttons;
            // A null or empty list hides both buttons, one button goes into the right slot, and
            // two fill left then right. Three or more match no branch, so both views keep their
            // layout defaults and get no handlers.
            if(buttons == null || buttons.size() == 0){
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.GONE);
            }else if(buttons.size() == 1){
                leftBtn.setVisibility(View.GONE);
                rightBtn.setVisibility(View.VISIBLE);
                VKDialogBean.ButtonBean button = buttons.get(0);
                setButton(context,rightBtn,button);
            }else if(buttons.size() == 2){
                leftBtn.setVisibility(View.VISIBLE);
                rightBtn.setVisibility(View.VISIBLE);
                VKDialogBean.ButtonBean leftButton = buttons.get(0);
                setButton(context,leftBtn,leftButton);
                VKDialogBean.ButtonBean rightButton = buttons.get(1);
                setButton(context,rightBtn,rightButton);
            }
            mtvDesc.setText(dialogBean.content);
            vkDialog.setContentView(inflate);

            Resources resources = context.getResources();
            int width;
            int height;
            // Image headers add image height and margin to the base height, for example 200 + 60 +
            // 10 = 270 px, while the width is the same for every type.
            if(dialogBean.type == 0 || dialogBean.type == 1){
                width = resources.getDimensionPixelOffset(R.dimen.dialog_common_width);
                height = resources.getDimensionPixelOffset(R.dimen.dialog_common_height);
                height = height + resources.getDimensionPixelOffset(R.dimen.dialog_common_img_height) + resources.getDimensionPixelOffset(R.dimen.dialog_common_img_margin);
            }else{
                width = resources.getDimensionPixelOffset(R.dimen.dialog_common_width);
                height = resources.getDimensionPixelOffset(R.dimen.dialog_common_height);
            }

            Window window = vkDialog.getWindow();
            if (window == null) {
                return null;
            }
            // The root view's layout params and the window attributes are both set to the same
            // computed size.
            ViewGroup.LayoutParams lp = inflate.getLayoutParams();
            lp.width = width;
            lp.height = height;
            inflate.requestLayout();
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = width;
            layoutParams.height = height;
            window.setAttributes(layoutParams);
        }
        DialogFullScreenUtils.setWindow(vkDialog);
        vkDialog.show();
        return vkDialog;
    }
}
