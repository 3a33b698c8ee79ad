/*
 * Shows a dialog asking the user to rate the app, at most once per 90 days. maybeShowRatePrompt
 * compares the current time with the last prompt time stored by RatePromptStore. showRatePrompt
 * shows the dialog and saves a new timestamp. Confirming opens the app market; canceling only
 * records the click.
 */
package com.cyvonex.vipdodo.home.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import rating.RatePromptStore;
import util.AppMarketHelper;
import util.DialogHelper;

/**
 *  每3个月提示一次去应用市场评价
 */
public class AppRatingPrompt {

    /**
     * Computes 90 × 86,400 × 1,000 = 7,776,000,000 ms. The L suffixes make this long arithmetic,
     * which matters because the result is larger than the int maximum.
     */
    public static final long RATE_INTERVAL_MILLIS = 90 * 86400L * 1000L;     //3个月弹一次
    public Context context;

    public AppRatingPrompt(Context ctx) {
        context = ctx;
    }

    public final void showRatePrompt() {
        // The context must actually be an Activity, or the cast throws ClassCastException.
        DialogHelper.showConfirmDialog((Activity) context,
                "喜欢“DoDo英语”吗？",
                "快去应用市场里评价吧",
                "确定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        AppMarketHelper.openAppMarket(context);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, "取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {

                    }
                });
        // Saved as soon as the dialog is requested, not on a button press, so dismissing or
        // canceling still starts the next 90-day wait.
        RatePromptStore.saveLastPromptTime(context, System.currentTimeMillis());
    }

    public void maybeShowRatePrompt() {
        long lastRatePrompt = RatePromptStore.getLastPromptTime(context);
        // A strict comparison: exactly 90 days after the last prompt does not yet qualify, and one
        // millisecond more does.
        if (System.currentTimeMillis() - lastRatePrompt > RATE_INTERVAL_MILLIS) {
            showRatePrompt();
        }
    }
}
