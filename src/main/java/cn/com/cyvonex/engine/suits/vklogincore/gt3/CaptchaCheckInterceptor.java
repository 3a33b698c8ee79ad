/*
 * Pauses an OkHttp call for a Geetest captcha when the server asks for one, then resends the
 * request with the captcha result. intercept sends the request, and on HTTP 410 with msg
 * NEED_GEETEST_VERIFY and a live top activity it builds the register JSON from response headers,
 * shows a Geetest and makes the calling thread wait on a per-request lock. The Geetest callbacks
 * fill a per-request result map and notify that lock. The three maps are keyed by the Request and
 * shared between the waiting thread and the callback thread.
 */
package cn.com.cyvonex.engine.suits.vklogincore.gt3;

import android.app.Activity;
import android.text.TextUtils;

import cn.com.cyvonex.baseappfk.netcheck.TopActUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接口拦截器，用于HTTP请求是否需要二次验证，进行极验验证。
 * <p>
 * 具体接入步骤：
 * <p>
 * 1. 添加对应的拦截器到OkHttpClient.addInterceptor(interceptor).
 * 2. 修改服务端返回HTTP code为410并返回 msg: "NEED_GEETEST_VERIFY"，并且返回必要的极验响应Header.
 * 3. 用户取消验证时抛出CaptchaCheckException，410的内容不是验证JSON时原样返回响应.
 */
public class CaptchaCheckInterceptor implements Interceptor {
    private static final int HTTP_CODE_CAPTCHA_CHECK_ERROR = 410;  //需要二次极验验证码
    private static final String GEETEST_CANCEL_KEY = "isCancel";
    private static final String GEETEST_CANCEL_VALUE = "true";
    /**
     * Code carried by the CaptchaCheckException thrown on cancel; the server never sends it as an
     * HTTP status.
     */
    private static final int HTTP_CODE_CAPTCHA_CHECK_CANCEL = 413333; // 用户取消验证

    /**
     * Per-request monitor that intercept waits on and the callbacks notify; a missing entry tells
     * a late callback the request was already released.
     */
    private ConcurrentMap<Request, Object> captchaLockMap = new ConcurrentHashMap<Request, Object>();
    private ConcurrentMap<Request, Geetest> geetestList = new ConcurrentHashMap<Request, Geetest>();
    /**
     * Marks a request whose callback has come, so intercept doesn't wait for a notify that went
     * out before it began to wait.
     */
    private ConcurrentMap<Request, Boolean> captchaDoneMap = new ConcurrentHashMap<Request, Boolean>();
    /**
     * Stays empty after an error callback, holds isCancel=true after a cancel, and holds the
     * operate result after success.
     */
    private ConcurrentMap<Request, Map<String, String>> geetestOperateResultMap = new ConcurrentHashMap<Request, Map<String, String>>();

    /**
     * Builds the JSON given to setRegisterResultJson from the vk-gt-* headers; a null response
     * gives an empty object.
     */
    private JSONObject createApi1Result(final Response response) throws JSONException {
        // 默认初始值
        JSONObject result = new JSONObject();
        if (response == null) {
            return result;
        }
        // 读取极验响应Header。
        final String successStr = response.header("vk-gt-initsuccess");
        final String gtStr = response.header("vk-gt");
        final String challengeStr = response.header("vk-gt-challenge");
        final String newCaptchaStr = response.header("vk-gt-newcaptcha");

        // Only the exact string "true" counts: "true" gives 1, while a missing header or "TRUE"
        // gives 0; new_captcha follows the same rule.
        final int success = (TextUtils.isEmpty(successStr)
                || !TextUtils.equals(successStr, "true")) ? 0 : 1;
        final String challenge = (TextUtils.isEmpty(challengeStr)
                ? "" : challengeStr);
        final String gt = (TextUtils.isEmpty(gtStr) ? "" : gtStr);
        final boolean newCaptcha = ((!TextUtils.isEmpty(newCaptchaStr)
                && TextUtils.equals(newCaptchaStr, "true")) ? true : false);

        result.put("success", success);    // 0（宕机模式），1（正常模式）

        result.put("challenge", challenge);  // 二次验证所需challenge值

        result.put("gt", gt);  // 宕机模式所需gt值

        result.put("new_captcha", newCaptcha); // 是否使用实时验证的接口

        return result;
    }

    /**
     * Dropping the lock entry makes any later callback return at its null check; the result map
     * entry is kept for intercept to read.
     */
    private void release(Request request) {
        if (geetestList.get(request) != null) {
            geetestList.get(request).dismiss();
            geetestList.remove(request);
        }
        captchaLockMap.remove(request);
        captchaDoneMap.remove(request);
    }

    @Override
    public Response intercept(Chain chain) throws IOException, SecurityException, CaptchaCheckException {
        final Request request = chain.request();
        request.url().toString();
        Response response = chain.proceed(request);
        if (response.code() != HTTP_CODE_CAPTCHA_CHECK_ERROR) {
            // 不需要二次验证，直接返回原响应。
            return response;
        }
        try {
            // 获取msg。The body is peeked, so a response returned below can still be read.
            final String body = response.peekBody(Long.MAX_VALUE).string();
            final JSONObject object = new JSONObject(body);
            final String msg = object.getString("msg");
            final Activity activity = TopActUtils.getTopAct();
            if (!TextUtils.equals(msg, "NEED_GEETEST_VERIFY")
                    || (activity == null || activity.isFinishing())) {
                // 不进行二次验证。
                return response;
            }
            // 弹出极验验证，并阻塞当前请求线程等待结果。
            captchaLockMap.put(request, new Object());
            // The lock and the result map are registered before excute because the callbacks look
            // both up by request.
            Geetest geetestDemo = new Geetest(activity);
            geetestList.put(request, geetestDemo);
            final Map<String, String> geetestResultMap = new HashMap<String, String>();
            geetestOperateResultMap.put(request, geetestResultMap);
            geetestDemo.setRegisterResultJson(createApi1Result(response));
            geetestDemo.setCheckCallback(new CaptchaCheckCallback() {
                @Override
                public void onCaptchaCheckError() {
                    if(captchaLockMap.get(request) == null){
                        return;
                    }
                    synchronized (captchaLockMap.get(request)) {
                        captchaDoneMap.put(request, true);
                        if(captchaLockMap.get(request) != null){
                            captchaLockMap.get(request).notify();
                        }
                    }
                }

                @Override
                public void onCaptchaCheckCancel() {
                    if(captchaLockMap.get(request) == null){
                        return;
                    }
                    synchronized (captchaLockMap.get(request)) {
                        geetestOperateResultMap.get(request).put(GEETEST_CANCEL_KEY, GEETEST_CANCEL_VALUE);
                        captchaDoneMap.put(request, true);
                        if(captchaLockMap.get(request) != null){
                            captchaLockMap.get(request).notify();
                        }
                    }
                }

                @Override
                public void onCaptchaOperateSuccess(Map<String, String> operateResult) {
                    if(captchaLockMap.get(request) == null){
                        return;
                    }
                    synchronized (captchaLockMap.get(request)) {
                        geetestOperateResultMap.get(request).putAll(operateResult);
                        captchaDoneMap.put(request, true);
                        if (captchaLockMap.get(request) != null) {
                            captchaLockMap.get(request).notify();
                        }
                    }
                }
            });
            geetestDemo.excute();

            // Blocks the calling thread until a callback has marked the request done; a callback
            // that came first, even on this thread, is not waited for again.
            synchronized (captchaLockMap.get(request)) {
                while (!captchaDoneMap.containsKey(request)) {
                    captchaLockMap.get(request).wait();
                }
            }
            release(request);
            // This SecurityException is caught below and rethrown with the init-json message.
            if (geetestOperateResultMap.get(request).size() <= 0) {
                throw new SecurityException("captcha operate result is error.");
            }


            // 判断是否为主动取消行为。
            if (TextUtils.equals(geetestOperateResultMap.get(request).get(GEETEST_CANCEL_KEY), GEETEST_CANCEL_VALUE)) {
                throw new CaptchaCheckException(HTTP_CODE_CAPTCHA_CHECK_CANCEL, "captcha dialog being canceled");
            }

            // 二次验证。
            final Request.Builder builder = request.newBuilder();
            // Copies the request, passes geetest_challenge, geetest_seccode and geetest_validate
            // to builder.addHeader under the vk-gt-* names, and returns the retried response as is, even
            // if it is another 410.
            builder.addHeader("vk-gt-challenge", geetestResultMap.get("geetest_challenge"));
            builder.addHeader("vk-gt-seccode", geetestResultMap.get("geetest_seccode"));
            builder.addHeader("vk-gt-validate", geetestResultMap.get("geetest_validate"));
            geetestOperateResultMap.get(request).clear();
            geetestOperateResultMap.remove(request);
            return chain.proceed(builder.build());
        } catch (Exception e) {
            // Every failure dismisses the dialog. A 410 body that isn't the captcha JSON is
            // returned as it came, an IOException (CaptchaCheckException too) keeps its type, and
            // everything else becomes a SecurityException.
            release(request);
            if (e instanceof JSONException) {
                return response;
            } else if (e instanceof IOException) {
                throw (IOException) e;
            } else {
                throw new SecurityException("captcha init result json is error.");
            }
        }
    }

}
