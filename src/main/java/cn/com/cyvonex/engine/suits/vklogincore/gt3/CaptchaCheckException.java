/*
 * Thrown by CaptchaCheckInterceptor when the user cancels the captcha; as an IOException it
 * reaches the caller of the OkHttp call like a failed request.
 */
package cn.com.cyvonex.engine.suits.vklogincore.gt3;

import java.io.IOException;

public class CaptchaCheckException extends IOException {
    public final int code;

    public CaptchaCheckException(int code, String message) {
        super(message);
        this.code = code;
    }
}
