/*
 * An OkHttp interceptor that, after each request completes, copies the response's session header
 * into the shared session manager.
 */
package net.valsarex;

import session.SessionManager;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class SessionInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (response != null) {
            String sessionId = response.header("vk-session-id");
            // Runs for every response, so a response without the header passes null to
            // setSessionId.
            SessionManager.getInstance().setSessionId(sessionId);
        }
        return response;
    }
}
