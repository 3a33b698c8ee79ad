/*
 * Holds the signed-in session of the parent account: token, user id, puid and parent id, kept in
 * the SharedPreferences file "user_info" so they survive restarts; the student id is the kid chosen
 * in KidsManager, else the one stored there. An empty token means no one is signed in. refresh
 * reports the stored session to its listener: result 0 with a token, -1 without one. Listeners
 * added here are kept for the whole process; logout tells the account-state ones.
 */
package user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.cyvonex.app.account.iinterface.AccountStateChangeListener;
import com.cyvonex.app.account.iinterface.CheckAndGetAccountListener;
import com.cyvonex.app.account.iinterface.LoginResultListener;
import com.cyvonex.app.account.iinterface.SignUpResultListener;

import com.cyvonex.app.user.model.StudentCookie;
import com.cyvonex.app.user.model.StudentInfo;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kids.KidsManager;

public class UserInfoManager {
    private static final String PREFS_NAME = "user_info";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "user_id";
    private static final String KEY_PUID = "puid";
    private static final String KEY_PARENT_ID = "parent_id";
    private static final String KEY_STUDENT_ID = "student_id";
    private static final String KEY_PAY_STATUS = "pay_status_";
    private static final String KEY_ACCOUNT_STATUS = "account_status";
    private static final String KEY_STUDENT_INFO = "student_info_";
    private static final String KEY_STUDENT_COOKIE = "student_cookie_";
    private static final String KEY_STUDENT_IDS = "student_ids";
    private static final String KEY_KID_ADULT_BINDINGS = "kid_adult_bindings";
    private static final Gson GSON = new Gson();

    private static final int RESULT_LOGGED_IN = 0;
    private static final int RESULT_NOT_LOGGED_IN = -1;

    private static final List<LoginResultListener> loginResultListeners = new CopyOnWriteArrayList<>();
    private static final List<SignUpResultListener> signUpResultListeners = new CopyOnWriteArrayList<>();
    private static final List<CheckAndGetAccountListener> checkAndGetAccountListeners = new CopyOnWriteArrayList<>();
    private static final List<AccountStateChangeListener> accountStateChangeListeners = new CopyOnWriteArrayList<>();

    private final SharedPreferences prefs;

    private UserInfoManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static UserInfoManager getInstance(Context context) {
        return new UserInfoManager(context);
    }

    public static UserInfoManager from(Context context) {
        return getInstance(context);
    }

    public String getToken() {
        return prefs.getString(KEY_TOKEN, "");
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getPuid() {
        return prefs.getString(KEY_PUID, "");
    }

    public String getParentId() {
        return prefs.getString(KEY_PARENT_ID, "");
    }

    /** The kid chosen in KidsManager; without one, the stored student id. */
    public String getStudentId() {
        Long kidId = KidsManager.INSTANCE.getCurrentKidId();
        return kidId != null ? String.valueOf(kidId) : prefs.getString(KEY_STUDENT_ID, "");
    }

    /**
     * The pay status stored for the given user ("paid" once paid), or "" when none is stored.
     */
    public String getPayStatus(String userId) {
        return prefs.getString(KEY_PAY_STATUS + userId, "");
    }

    public void setPayStatus(String userId, String status) {
        prefs.edit().putString(KEY_PAY_STATUS + userId, status).apply();
    }

    /**
     * Reports the stored session to the listener on the calling thread.
     */
    public void refresh(LoginResultListener listener) {
        if (TextUtils.isEmpty(getToken())) {
            listener.onResult(RESULT_NOT_LOGGED_IN, "not logged in");
        } else {
            listener.onResult(RESULT_LOGGED_IN, "logged in");
        }
    }

    public void addLoginResultListener(LoginResultListener listener) {
        loginResultListeners.add(listener);
    }

    /** Tells the sign-in listeners the stored session, as refresh reports it; AccountStore calls it once the account is saved. */
    public void notifyLoginResult() {
        for (LoginResultListener listener : loginResultListeners) {
            refresh(listener);
        }
    }

    public void addSignUpResultListener(SignUpResultListener listener) {
        signUpResultListeners.add(listener);
    }

    public void addCheckAndGetAccountListener(CheckAndGetAccountListener listener) {
        checkAndGetAccountListeners.add(listener);
    }

    public void addAccountStateChangeListener(AccountStateChangeListener listener) {
        accountStateChangeListeners.add(listener);
    }

    /**
     * Clears the stored session, telling the account-state listeners before (onPreLogout,
     * onLogoutBefore) and after (onLogoutAfter).
     */
    public void logout(boolean isNormalLogout) {
        for (AccountStateChangeListener listener : accountStateChangeListeners) {
            listener.onPreLogout();
        }
        for (AccountStateChangeListener listener : accountStateChangeListeners) {
            listener.onLogoutBefore(isNormalLogout);
        }
        prefs.edit().remove(KEY_TOKEN).remove(KEY_USER_ID).remove(KEY_PUID).remove(KEY_PARENT_ID)
                .remove(KEY_STUDENT_ID).apply();
        for (AccountStateChangeListener listener : accountStateChangeListeners) {
            listener.onLogoutAfter(isNormalLogout);
        }
    }

    /**
     * The account state CheckAndGetAccountManager found (for example 15 no account, 21 no kids,
     * 23 kids, 31 request failed); the check has finished, so its listeners are told the state.
     */
    public void setAccountStatus(int status) {
        prefs.edit().putInt(KEY_ACCOUNT_STATUS, status).apply();
        for (CheckAndGetAccountListener listener : checkAndGetAccountListeners) {
            listener.onResult(status);
        }
    }

    public void saveStudentInfo(String studentId, StudentInfo info) {
        prefs.edit().putString(KEY_STUDENT_INFO + studentId, GSON.toJson(info)).apply();
    }

    public StudentInfo getStudentInfo(String studentId) {
        return GSON.fromJson(prefs.getString(KEY_STUDENT_INFO + studentId, null), StudentInfo.class);
    }

    public void saveStudentCookie(String studentId, StudentCookie cookie) {
        prefs.edit().putString(KEY_STUDENT_COOKIE + studentId, GSON.toJson(cookie)).apply();
    }

    public void saveStudentIds(List<String> studentIds) {
        prefs.edit().putString(KEY_STUDENT_IDS, GSON.toJson(studentIds)).apply();
    }

    public List<String> getStudentIds() {
        List<String> ids = GSON.fromJson(prefs.getString(KEY_STUDENT_IDS, null), new com.google.gson.reflect.TypeToken<List<String>>() {}.getType());
        return ids != null ? ids : new java.util.ArrayList<>();
    }

    /** The current kid is the session's student id. */
    public String getCurrentStudentId() {
        return getStudentId();
    }

    /**
     * Sets what getStudentId reads: the stored id and KidsManager's current kid.
     */
    public void setCurrentStudentId(String studentId) {
        prefs.edit().putString(KEY_STUDENT_ID, studentId).apply();
        if (!TextUtils.isEmpty(studentId) && TextUtils.isDigitsOnly(studentId)) {
            KidsManager.INSTANCE.selectKid(Long.parseLong(studentId));
        }
    }

    public void saveKidAdultBindingList(Context context, ArrayList<Object> bindings) {
        prefs.edit().putString(KEY_KID_ADULT_BINDINGS, GSON.toJson(bindings)).apply();
    }
}
