/*
 * Holds two helpers for the not-logged-in welcome flow: a connectivity check that warns the user,
 * and a lookup for the digital-library page address.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.text.TextUtils;

import cn.com.cyvonex.widget.bean.NotLoggedResBean;

import com.google.gson.Gson;
import com.cyvonex.study.utils.ApplicationHelper;
import com.cyvonex.study.utils.NetWorkUtils;
import com.cyvonex.study.utils.ToastHelper;

public class WelcomeResUtils {
    public static final String SHARE_KEY_JSON="no_login_common_json";

    /**
     * Returns true, after showing a short toast, only when there is no network connection;
     * otherwise returns false with no side effect.
     */
    public static boolean NetError(){
        if (!NetWorkUtils.hasNetWorkConection()){
            ToastHelper.showShort(ApplicationHelper.getmAppContext(),"连接失败，请检查您的网络");
            return true;
        }
        return false;
    }

    private static final String LIBRARY_H5_URL = "https://library.example/dgl/digitalLibrary";

    /**
     * Uses the digitalLibraryUrl from the cached JSON when the JSON and that field are both
     * non-empty; a missing key, empty JSON, null bean or empty URL falls back to the built-in
     * constant.
     */
    public static String getLibraryH5(Context context) {
        String json = UserPreferenceUtil.getNotLoggedJson(context, SHARE_KEY_JSON);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            NotLoggedResBean notLoggedResBean = gson.fromJson(json, NotLoggedResBean.class);
            if (notLoggedResBean != null) {
                if (!TextUtils.isEmpty(notLoggedResBean.getDigitalLibraryUrl())) {
                    return notLoggedResBean.getDigitalLibraryUrl();
                }
            }
        }
        return LIBRARY_H5_URL;
    }


}
