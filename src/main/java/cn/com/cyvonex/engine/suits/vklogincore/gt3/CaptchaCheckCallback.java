/*
 * What a Geetest captcha reports back to CaptchaCheckInterceptor: an error, a cancel by the user,
 * or success with the operate result (geetest_challenge, geetest_seccode, geetest_validate).
 */
package cn.com.cyvonex.engine.suits.vklogincore.gt3;

import java.util.Map;

public interface CaptchaCheckCallback {
    void onCaptchaCheckError();

    void onCaptchaCheckCancel();

    void onCaptchaOperateSuccess(Map<String, String> operateResult);
}
