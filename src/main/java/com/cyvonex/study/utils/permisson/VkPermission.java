/*
 * Runtime permission request in a builder: with(activity).permisson(...).onGranted(...)
 * .onDenied(...).onStart(). Permissions already held go straight to onGranted; otherwise the
 * system dialog is shown through the activity's result registry and onGranted runs only when
 * every permission was granted, onDenied otherwise. An activity without a result registry gets
 * no dialog, so permissions it lacks count as denied. With cancelFinish(true) a denial also closes
 * the activity.
 */
package com.cyvonex.study.utils.permisson;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class VkPermission {
    /**
     * Gives each request its own registry key, such as "vk_permission_1" and then
     * "vk_permission_2". Two requests that are pending on the same activity therefore do not
     * replace each other.
     */
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Activity activity;
    /**
     * With no permissions set, allGranted is true, so onStart calls onGranted at once with an
     * empty list.
     */
    private String[] permissions = new String[0];
    private Action<Object> grantedAction;
    private Action<Object> deniedAction;
    private boolean cancelFinish;

    private VkPermission(Activity activity) {
        this.activity = activity;
    }

    public static VkPermission with(Activity activity) {
        return new VkPermission(activity);
    }

    /**
     * Replaces any list set before; a second call does not add to the first.
     */
    public VkPermission permisson(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public VkPermission onGranted(Action<Object> action) {
        this.grantedAction = action;
        return this;
    }

    public VkPermission onDenied(Action<Object> action) {
        this.deniedAction = action;
        return this;
    }

    public VkPermission cancelFinish(boolean cancelFinish) {
        this.cancelFinish = cancelFinish;
        return this;
    }

    public void onStart() {
        // The same list goes to both callbacks, whatever the user answered.
        List<String> asked = Arrays.asList(permissions);
        if (allGranted()) {
            granted(asked);
        } else if (activity instanceof ComponentActivity) {
            // A one-element array holds the launcher so that the result lambda, which is built
            // before register returns, can still reach it and unregister it.
            ActivityResultLauncher<String[]>[] holder = new ActivityResultLauncher[1];
            holder[0] = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "vk_permission_" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(),
                    (Map<String, Boolean> result) -> {
                        // The launcher is unregistered as soon as the result arrives. The result
                        // map is not used: the grant state is read again, and a single refusal
                        // leads to denied.
                        holder[0].unregister();
                        if (allGranted()) {
                            granted(asked);
                        } else {
                            denied(asked);
                        }
                    });
            // The system dialog is launched only after registration, so the result has a
            // registered callback to return to.
            holder[0].launch(permissions);
        } else {
            // An activity that is not a ComponentActivity has no result registry, so the request
            // fails without a dialog.
            denied(asked);
        }
    }

    private boolean allGranted() {
        for (String permission : permissions) {
            // One permission that is not granted is enough to return false.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void granted(List<String> asked) {
        if (grantedAction != null) {
            grantedAction.onAction(asked);
        }
    }

    private void denied(List<String> asked) {
        if (deniedAction != null) {
            deniedAction.onAction(asked);
        }
        if (cancelFinish) {
            // The activity is closed after onDenied has run, so that callback still sees the
            // activity before it finishes.
            activity.finish();
        }
    }
}
