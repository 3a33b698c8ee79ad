/*
 * Keeps the app's copy of the signed-in account (parent id, token, babies and cookies) as JSON in
 * the SharedPreferences file "account_store", replacing the one saved before, and makes it the
 * session user.UserInfoManager reads ("user_info": token and user id).
 */
package account;

import android.content.Context;

import com.cyvonex.vipdodo.user.model.AccountInfo;
import com.google.gson.Gson;

public class AccountStore {
    private static final String PREFS_NAME = "account_store";
    private static final String KEY_ACCOUNT = "account";

    public static void saveAccount(Context context, AccountInfo account) {
        context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(KEY_ACCOUNT, new Gson().toJson(account))
                .apply();
        context.getApplicationContext()
                .getSharedPreferences("user_info", Context.MODE_PRIVATE)
                .edit()
                .putString("token", account.getToken())
                .putString("user_id", account.getId())
                .apply();
    }
}
