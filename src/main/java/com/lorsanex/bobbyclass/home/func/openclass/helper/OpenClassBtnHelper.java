/*
 * Sets an open-class row's button from the record's first button: its text, enabled while its
 * buttonStatus is 1, and a tap opens its route; a record without a button hides it.
 */
package com.lorsanex.bobbyclass.home.func.openclass.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassData;
import com.lorsanex.bobbyclass.home.func.openclass.bean.OpenClassTypes;
import com.lorsanex.bobbyclass.home.func.openclass.fragment.OpenClassItemFragment;

import cn.com.cyvonex.widget.router.RouterHelper;

public class OpenClassBtnHelper {
    public static void bindButton(Context context, OpenClassTypes types, TextView button, OpenClassData.OpenClassDetailDTOs detail, OpenClassItemFragment fragment) {
        if (detail.buttons == null || detail.buttons.isEmpty()) {
            button.setVisibility(View.GONE);
            return;
        }
        OpenClassData.Button info = detail.buttons.get(0);
        button.setVisibility(View.VISIBLE);
        button.setText(info.text);
        button.setEnabled(info.buttonStatus == 1);
        button.setOnClickListener(TextUtils.isEmpty(info.route) ? null : v -> RouterHelper.navigation(info.route, context));
    }
}
