/*
 * Builds a modal dialog from a SpecialRightBean. The constructor inflates the layout, fills the
 * title, tip and item list, and wires the close and confirm buttons before the dialog is ever
 * shown. The window size is not set up front. A layout listener on the RecyclerView sizes the
 * window once the list's content height is known, shrinking the dialog for short lists and capping
 * it for long ones.
 */
package com.lorsanex.bobbyclass.home.func.specialright;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.cyvonex.homepage.R;
import cn.com.cyvonex.widget.router.RouterHelper;
import cn.com.cyvonex.widget.utils.DialogFullScreenUtils;

import com.cyvonex.study.utils.OnClickAudioListener;

public class SpecialRightDialog extends Dialog {
    public SpecialRightBean bean;


    /**
     * bean must be non-null here, because initView reads its fields straight from the constructor.
     */
    public SpecialRightDialog(Context context, SpecialRightBean bean) {
        super(context, R.style.CommonDialogTheme);
        this.bean = bean;
        initView();
    }

    @Override
    public void show() {
        super.show();

    }


    public final void initView() {
        View view = View.inflate(getContext(), R.layout.dialog_special_right, null);
        TextView titleView = view.findViewById(R.id.special_right_title);
        ImageView closeView = view.findViewById(R.id.special_right_close);
        TextView tipsView = view.findViewById(R.id.special_right_tips);
        TextView sureView = view.findViewById(R.id.special_right_sure);


        /*
         * 初始化属性
         * */
        titleView.setText(this.bean.topTitle);
        tipsView.setText(this.bean.bottomTip);

        final RecyclerView recyclerView = view.findViewById(R.id.recycler_right);
        // The item list goes to the adapter unchanged, and the adapter skips null items.
        SpecialRightAdapter myAdapter = new SpecialRightAdapter(getContext(), this.bean.itemList);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(myAdapter);
        // Runs on every layout change of the list, so the window is resized again whenever the
        // content height changes.
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                //根据rv的内容高度调整dialog的高度
                int rvTotalHeight = recyclerView.computeVerticalScrollRange();
                final int rvMaxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_special_right_recycler_height);
                final int dialogMaxHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_special_right_height);

                Window window = getWindow();
                if (window == null) {
                    return;
                }
                DialogFullScreenUtils.setWindow(SpecialRightDialog.this);
                WindowManager.LayoutParams windowAttributes = window.getAttributes();
                windowAttributes.gravity = Gravity.CENTER;
                windowAttributes.width = getContext().getResources().getDimensionPixelOffset(R.dimen.dialog_special_right_width);
                // The part of the dialog outside the list keeps a fixed height of dialogMaxHeight
                // minus rvMaxHeight. For example, with a dialog maximum of 400 and a list maximum
                // of 250, list content of 100 gives a window height of 100 + 150 = 250, while list
                // content of 300 gets the 400 cap.
                if (rvTotalHeight < rvMaxHeight) {
                    //  说明可以根据rv的高度，去计算出dialog的高度
                    final int contentHeight = rvTotalHeight + (dialogMaxHeight - rvMaxHeight);
                    windowAttributes.height = contentHeight;
                } else {
                    //rv的高度大于了最大值
                    windowAttributes.height = dialogMaxHeight;
                }
                window.setAttributes(windowAttributes);
            }
        });

        closeView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dismiss();
            }
        });

        sureView.setText(this.bean.getButton().title);
        // Dismisses before opening the button's route, which comes from the default button when
        // the bean has none.
        sureView.setOnClickListener(new OnClickAudioListener() {
            @Override
            public void click(View v) {
                dismiss();
                RouterHelper.navigation(bean.getButton().route, getContext());
            }
        });


        setContentView(view);
        // Back presses and outside taps cannot close the dialog, so only the close and confirm
        // views dismiss it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);


    }
}
