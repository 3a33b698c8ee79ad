/*
 * Agreement page addresses held as mutable statics; the child agreement address is built from
 * APIConfig.sHost once, when this class is first loaded.
 */
package config;

import com.cyvonex.app.net.config.APIConfig;

public class WebUrls {
    // 隐私协议
    public static String PRIVACY_AGREEMENT_URL = "https://mobile-web.example/parents/protocoldodo/privacyagreementnew";
    // 用户协议
    public static String SIGNUP_AGREEMENT_URL = "https://mobile-web.example/parents/protocoldodo/signupagreementnew";
    // 家长孩子协议连接
    public static String CHILD_PRIVACY_AGREEMENT_URL = APIConfig.sHost + "/parents/registeredlogin/privacyagreementchild";
}
