/*
 * Invisible trampoline that the audio notification's content click starts with the TARGET action
 * and an optional "targetUrl" extra. onCreate checks the action, calls dispatchTarget, then always
 * finishes. dispatchTarget picks one of three routes from the app state that BaseActivityLifecycle
 * reports. If the app is not running, or tasks can't be inspected, it opens "/app/home" and passes
 * the URL on. If the app is in the foreground, it navigates directly. If the app is in the
 * background, it first brings the app's task to the front.
 */
package com.cyvonex.app.lib.audio.player.notification;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvonex.app.framework.lifecycle.BaseActivityLifecycle;

import java.util.List;

import router.RouterHelper2;

public class AudioDispatchActivity extends AppCompatActivity {

    /**
     * Routing uses RouterHelper2 with this activity as the navigation context, so it must run
     * before finish() in onCreate.
     */
    public final void dispatchTarget(@Nullable String targetUrl) {

        // When the process has no live app, the URL is not opened directly; it travels to
        // "/app/home" in the "activity_action" extra, even if it is null or empty.
        if (!BaseActivityLifecycle.isAppRunning()) {
            RouterHelper2.getInstance()
                    .build("/app/home")
                    .withString("activity_action", targetUrl)
                    .navigation(this);
            return;
        }

        // In the foreground no task juggling is needed; an empty URL means the click does nothing.
        if (BaseActivityLifecycle.isAppForeground()) {
            if (!TextUtils.isEmpty(targetUrl)) {
                RouterHelper2.getInstance()
                        .build(targetUrl)
                        .navigation(this);
            }
            return;
        }

        // Stays 0 unless a matching task is found, and 0 skips moveTaskToFront below.
        int topTaskId = 0;
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            RouterHelper2.getInstance()
                    .build("/app/home")
                    .withString("activity_action", targetUrl)
                    .navigation(this);
            return;
        }
        List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(Integer.MAX_VALUE);
        if (taskList == null) {
            RouterHelper2.getInstance()
                    .build("/app/home")
                    .withString("activity_action", targetUrl)
                    .navigation(this);
            return;
        }
        // Takes the first listed task whose base activity belongs to this package; other apps'
        // tasks are ignored.
        for (ActivityManager.RunningTaskInfo task : taskList) {
            if (task.baseActivity != null && TextUtils.equals(task.baseActivity.getPackageName(), getPackageName())) {
                topTaskId = task.id;
                break;
            }
        }
        if (topTaskId > 0) {
            am.moveTaskToFront(topTaskId, ActivityManager.MOVE_TASK_WITH_HOME);
        }
        // The URL is opened after the task is reordered, so the new page lands in the app's
        // existing task.
        if (!TextUtils.isEmpty(targetUrl)) {
            RouterHelper2.getInstance()
                    .build(targetUrl)
                    .navigation(this);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait is requested only on API 26 and above; older versions keep the manifest
        // setting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            String targetUrl = intent.getStringExtra("targetUrl");
            if (AudioNotificationBuilder.AUDIO_PLAYER_OPERATION_TARGET.equals(action)) {
                dispatchTarget(targetUrl);
            }
        }
        // Reached on every path, including a null intent or another action, so the activity never
        // stays on screen.
        finish();
    }
}
