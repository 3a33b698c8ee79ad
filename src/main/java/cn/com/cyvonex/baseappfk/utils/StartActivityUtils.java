/*
 * Starts the home or child-selection screen with implicit intents limited to this app's package.
 * enterHomeOrKid is the entry point: a logged-out user goes to the library route or a login check,
 * depending on EnterDataHelper.type. A logged-in user with several children chooses a child first,
 * unless the bundle came from a push. The task flag replaces the current task.
 */
package cn.com.cyvonex.baseappfk.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import kids.KidsManager;
import router.RouterHelper2;

import com.cyvonex.study.database.bean.Kids;
import com.alibaba.android.arouter.launcher.ARouter;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class StartActivityUtils {

    public static final String ACTION_HOME = "com.cyvonex.action.home";
    public static final String CATEGORY_HOME = "com.cyvonex.category.home";

    public static final String ACTION_NEW_HOME = "com.cyvonex.action.newhome";

    public static final String ACTION_CHANGE_KID = "com.cyvonex.action.changeKid";
    public static final String CATEGORY_CHANGE_KID = "com.cyvonex.category.changeKid";

    public static final String PUSH_EXTRA = "extraMap";
    public static final String PUSH_BG = "background";
    public static final String COOCAA_ROUTER = "coocaaRouter";
    /** The keys of a push's extraMap: the account and kid it is for, and the link it opens. */
    public static final String PUSH_ACCOUNT = "pushAccount";
    public static final String PUSH_KID = "kid";
    public static final String PUSH_ROUTER = "router";

    /**
     * Resolves by action and category only; setPackage keeps the match inside this app.
     */
    private static void enterChangeKid(Context context, boolean task) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(ACTION_CHANGE_KID);
        intent.addCategory(CATEGORY_CHANGE_KID);
        if (task) {
            intent.setFlags(getFlag());
        }
        context.startActivity(intent);
    }

    /**
     * Uses the new-home action with the home category, and passes the bundle extras, such as push
     * data, through unchanged.
     */
    public static void enterHome(Context context, boolean task, Bundle bundle) {
        Intent intent = new Intent();
        intent.setPackage(context.getPackageName());
        intent.setAction(ACTION_NEW_HOME);
        intent.addCategory(CATEGORY_HOME);
        if (null != bundle) {
            intent.putExtras(bundle);
        }
        if (task) {
            intent.setFlags(getFlag());
        }
        context.startActivity(intent);
    }

    public static void enterHomeOrKid(Context context, boolean task, Bundle bundle) {
        KidsManager kidsManager = KidsManager.INSTANCE;
        if (!kidsManager.checkLogin(false)) {
            if (EnterDataHelper.type == EnterDataHelper.EXTRA_CYVONEX_PAGE_TYPE_LIBRARY) {
                ARouter.getInstance().build("/user/library")
                        .withFlags(getFlag())
                        .navigation();
            } else if (EnterDataHelper.type == EnterDataHelper.EXTRA_CYVONEX_PAGE_TYPE_STUDY) {
                kidsManager.checkLogin(true);
            } else {
                kidsManager.checkLogin(true);
            }
        } else {
            List<Kids> kidList = kidsManager.getKids();
            // For example, two kids and no push data show the child chooser. One kid, a null list,
            // or a bundle with extraMap opens home directly.
            if (kidList != null && kidList.size() > 1 && !isPushBundle(bundle)) {
                enterChangeKid(context, task);
            } else {
                enterHome(context, task, bundle);
            }
        }
    }


    /**
     * CLEAR_TASK only takes effect together with NEW_TASK, so both are set to clear the existing
     * task before the new screen starts.
     */
    public static int getFlag() {
        return Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK;
    }

    /**
     * A bundle counts as a push bundle when its extraMap string is non-empty; a null bundle never
     * does.
     */
    public static boolean isPushBundle(Bundle mBundle) {
        if (mBundle != null) {
          String data = mBundle.getString("extraMap");
            return !TextUtils.isEmpty(data);
        }
        return false;
    }

    /**
     * True only when pushAccount matches the current account, ignoring case and surrounding
     * spaces, and kid is one of that account's children. An empty pushAccount returns false before
     * KidsManager is used.
     */
    public static boolean isValidPushAccount(String pushAccount, int kid) {
        if (TextUtils.isEmpty(pushAccount)) {
            return false;
        }
        KidsManager kidsManager = KidsManager.INSTANCE;
        boolean isCurrentAccount = pushAccount.trim().equalsIgnoreCase(kidsManager.getAccount().trim());
        List<Kids> userList = kidsManager.getKids();
        boolean isValidKid = false;
        for (Kids user : userList) {
            if (kid == user.getKidId()) {
                isValidKid = true;
                break;
            }
        }
        return isCurrentAccount && isValidKid;
    }

    /**
     * Opens the link of a push's extraMap when the push is for the signed-in account and one of its
     * kids, for a result when requestCode is 0 or more; answers whether it opened one.
     */
    public static boolean pushJump(Context context, String extraMap, int requestCode) {
        if (TextUtils.isEmpty(extraMap)) {
            return false;
        }
        try {
            JSONObject map = new JSONObject(extraMap);
            String router = map.optString(PUSH_ROUTER);
            if (TextUtils.isEmpty(router) || !isValidPushAccount(map.optString(PUSH_ACCOUNT), map.optInt(PUSH_KID, -1))) {
                return false;
            }
            ARouter.getInstance().navigation(context, RouterHelper2.getInstance().buildUri(Uri.parse(router)), requestCode, null);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }
}
