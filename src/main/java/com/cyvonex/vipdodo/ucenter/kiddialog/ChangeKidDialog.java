/*
 * Dialog listing the children to switch between; tapping a row reports its position to the
 * listener and closes the dialog. The current child's row is marked.
 */
package com.cyvonex.vipdodo.ucenter.kiddialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import pj.ChangeKidBean;

public class ChangeKidDialog extends Dialog {

    public interface SelectDialogListener {
        void onSelect(View view, int position);
    }

    public ChangeKidDialog(Activity activity, int theme, List<? extends ChangeKidBean<?>> list, SelectDialogListener listener) {
        super(activity, theme);
        LinearLayout rows = new LinearLayout(activity);
        rows.setOrientation(LinearLayout.VERTICAL);
        for (int i = 0; i < list.size(); i++) {
            final int position = i;
            ChangeKidBean<?> kid = list.get(i);
            TextView row = new TextView(activity);
            row.setText(kid.getName());
            row.setSelected(kid.getSelected());
            row.setOnClickListener(v -> {
                dismiss();
                listener.onSelect(v, position);
            });
            rows.addView(row);
        }
        setContentView(rows);
    }
}
