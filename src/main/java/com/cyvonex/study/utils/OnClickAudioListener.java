/*
 * Click listener base for the study screens: every click plays the button click sound (when the
 * sound switch is on), then runs the subclass's click(View).
 */
package com.cyvonex.study.utils;

import android.view.View;

public abstract class OnClickAudioListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        ClickButtonAudioUtils.getInstance();
        click(v);
    }

    public abstract void click(View v);
}
