/*
 * Serves permission requests queued in PermissionManager one at a time. Starting or restarting the
 * activity posts requestNextPermission to the main-thread handler. That method takes the next
 * request and asks the system; the result then flows through handleResult and postResult, which
 * report granted, denied or denied forever back to the manager and clear the shared state. The
 * requesting flag and pendingRequest keep a new request from starting while one still awaits its
 * system result. The activity finishes once the queue is empty.
 */
package com.cyvonex.app.permissions.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.cyvonex.app.permissions.model.PermissionRequest;

import util.PermissionUtils;

import permission.PermissionManager;

/**
 * 所有权限统一分发请求Activity
 * <p>
 * 请求按一个一个、依次处理的方式进行
 */
public class PermissionRequestActivity extends AppCompatActivity {


    public static final int REQUEST_CODE = 2046;

    /**
     * 表示请求是否处于进行状态
     */
    public boolean requesting = false;
    /**
     * 主线程handler
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    /**
     * 当前请求的内容
     */
    public PermissionRequest pendingRequest;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        scheduleRequestNext();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        scheduleRequestNext();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Results with any other request code are ignored. A result that arrives with no pending
        // request only resets the flag and moves on to the next request.
        if (requestCode == REQUEST_CODE) {
            if (pendingRequest == null) {
                requesting = false;
                scheduleRequestNext();
                return;
            }
            handleResult(permissions, grantResults);
        }
    }

    public final void handleResult(String[] permissions, int[] grantResults) {
        int count = PermissionManager.getInstance().pendingCount();
        boolean requestNext = true;
        if (count == 0) { // 说明这个请求结束后，就没有请求了
            finish();
        }
        // Reporting is posted to a main-looper handler, so it still runs after finish().
        // postResult schedules the next request only when requests are still waiting.
        postResult(count == 0 ? false : requestNext, permissions, grantResults);
    }

    public final void requestNextPermission() {
        if (requesting) { // 请求中，那么直接返回
            return;
        }
        requesting = true;
        // requesting is set before the manager is asked. A second scheduled call that arrives
        // meanwhile therefore returns at once.
        PermissionRequest permissionRequest = PermissionManager.getInstance().nextRequest();
        if (permissionRequest == null) { // 请求全部完毕
            requesting = false;
            finish();
            return;
        }
        doRequest(permissionRequest);
    }

    public final void doRequest(PermissionRequest permissionRequest) {
        pendingRequest = permissionRequest;
        String[] permissionArray = permissionRequest.getPermissionArray();
        // A request with no permissions counts as denied without asking the system. The next
        // request is then taken directly, not through the handler.
        if (permissionArray == null || permissionArray.length == 0) {
            PermissionManager.getInstance().onDenied(permissionRequest);
            pendingRequest = null;
            requesting = false;
            requestNextPermission();
            return;
        }
        // Activity.requestPermissions exists only from API 23, so older devices go through
        // ActivityCompat. Either way the result arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(permissionArray, REQUEST_CODE);
        } else {
            ActivityCompat.requestPermissions(this, permissionArray, REQUEST_CODE);
        }
    }


    public final void postResult(final boolean requestNext, final String[] permissions, final int[] grantResults) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // pendingRequest is read when the runnable runs, not when it is posted. A denial
                // counts as forever when the system would no longer show a rationale for these
                // permissions.
                if (PermissionUtils.isAllGranted(grantResults)) {
                    PermissionManager.getInstance().onGranted(pendingRequest);
                } else {
                    if (!PermissionUtils.shouldShowRationale(PermissionRequestActivity.this, permissions)) {
                        PermissionManager.getInstance().onDeniedForever(pendingRequest);
                    } else {
                        PermissionManager.getInstance().onDenied(pendingRequest);
                    }
                }
                pendingRequest = null;
                requesting = false;

                if (requestNext) {
                    scheduleRequestNext();
                }
            }
        });
    }

    public final void scheduleRequestNext() {
        // 通过主线程handler排队执行下一个权限请求
        handler.post(new Runnable() {
            @Override
            public void run() {
                requestNextPermission();
            }
        });
    }
}
