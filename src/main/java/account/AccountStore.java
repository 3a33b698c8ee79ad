/*
 * Keeps the app's copy of the signed-in account (parent id, token, babies and cookies) as JSON in
 * the SharedPreferences file "account_store", replacing the one saved before, and makes it the
 * session user.UserInfoManager reads ("user_info": token, user id and student id). The student
 * id is chosen as CheckAndGetAccountManager chooses it: the current one while the account still
 * has that baby, else the account's first baby. The sign-in listeners are then told.
 */
package account;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvonex.vipdodo.user.model.AccountInfo;
import com.google.gson.Gson;

import user.UserInfoManager;

public class AccountStore {
    private static final String PREFS_NAME = "account_store";
    private static final String KEY_ACCOUNT = "account";

    public static void saveAccount(Context context, AccountInfo account) {
        context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_ACCOUNT, new Gson().toJson(account))
                .apply();
        SharedPreferences session = context.getApplicationContext()
                .getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String studentId = "";
        if (account.getBabys() != null) {
            for (AccountInfo.BabyInfo baby : account.getBabys()) {
                if (studentId.isEmpty() || baby.getId().equals(session.getString("student_id", ""))) {
                    studentId = baby.getId();
                }
            }
        }
        session.edit()
                .putString("token", account.getToken())
                .putString("user_id", account.getId())
                .putString("student_id", studentId)
                .apply();
        UserInfoManager.getInstance(context).notifyLoginResult();
    }
}
