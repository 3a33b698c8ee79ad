/*
 * Network interceptor for a rejected session: a 401 answer to a signed-in request ends the stored
 * session as a not-normal sign-out (UserInfoManager) and signs the account out of the login core,
 * whose LOGOUT state clears the request session and opens the login page.
 * The response itself is passed on unchanged.
 */
package com.cyvonex.vipdodo.commonbus.net;

import java.io.IOException;

import cn.com.cyvonex.engine.suits.vklogincore.AccountManager;
import com.cyvonex.study.utils.ApplicationHelper;
import okhttp3.Interceptor;
import okhttp3.Response;
import user.UserInfoManager;

public class UnAuthenticationInterceptor implements Interceptor {
    private static final int CODE_UNAUTHENTICATED = 401;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.code() == CODE_UNAUTHENTICATED && AccountManager.INSTANCE.getAccountInfo() != null) {
            UserInfoManager.from(ApplicationHelper.getAppContext()).logout(false);
            AccountManager.INSTANCE.clearAccountInfo();
        }
        return response;
    }
}
