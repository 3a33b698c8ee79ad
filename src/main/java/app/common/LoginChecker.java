/*
 * Treats login data as incomplete when any of the auth token, account id or current student id in
 * UserInfoManager is null or empty. Only when all three are present is the result false.
 */
package app.common;

import android.text.TextUtils;

import com.cyvonex.study.utils.ApplicationHelper;

import user.UserInfoManager;

/**
 * Checks whether the stored login info is incomplete.
 */
public class LoginChecker {

    public static boolean isUserInfoIncomplete() {
        final UserInfoManager userInfoManager = UserInfoManager.getInstance(ApplicationHelper.getAppContext());
        return TextUtils.isEmpty(userInfoManager.getToken())
                || TextUtils.isEmpty(userInfoManager.getUserId())
                || TextUtils.isEmpty(userInfoManager.getStudentId());
    }
}
