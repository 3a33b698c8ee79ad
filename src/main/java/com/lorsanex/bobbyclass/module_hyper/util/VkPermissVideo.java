/*
 * The recording permissions of JS module "fileupload", asked through VkPermission: granted runs
 * the ActionFun's onAction, refused its OnActionFaile, and with cancelFinish(true) a refusal also
 * closes the screen.
 */
package com.lorsanex.bobbyclass.module_hyper.util;

import android.app.Activity;

import com.cyvonex.study.utils.permisson.VkPermission;

public class VkPermissVideo {

    private final Activity activity;
    private String[] permissions = new String[0];
    private ActionFun action;
    private boolean cancelFinish;

    private VkPermissVideo(Activity activity) {
        this.activity = activity;
    }

    public static VkPermissVideo create(Activity activity) {
        return new VkPermissVideo(activity);
    }

    public VkPermissVideo permisson(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public VkPermissVideo onGranted(ActionFun action) {
        this.action = action;
        return this;
    }

    public VkPermissVideo cancelFinish(boolean cancelFinish) {
        this.cancelFinish = cancelFinish;
        return this;
    }

    public void onStart() {
        VkPermission.with(activity).permisson(permissions)
                .onGranted(data -> action.onAction(data))
                .onDenied(data -> {
                    action.OnActionFaile();
                    if (cancelFinish) {
                        activity.finish();
                    }
                }).onStart();
    }
}
