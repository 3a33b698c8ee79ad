/*
 * Click listener base for the study screens: subclasses put their handling in click(View), which
 * runs for every click of the view.
 */
package com.cyvonex.study.utils;

import android.view.View;

public abstract class OnClickAudioListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        click(v);
    }

    public abstract void click(View v);
}
