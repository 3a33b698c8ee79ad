/*
 * Builds three agreement page URLs by appending fixed paths to the API host. The host is copied
 * once at class initialization, so later host changes don't reach these strings.
 */
package app.login;

import com.cyvonex.app.net.config.APIConfig;

public class AgreementUrls {
    public static String host = APIConfig.sHost;
    public static String signUpAgreementUrl = host + "/parents/registeredlogin/signupagreementnew";
    public static String privacyAgreementUrl = host + "/parents/registeredlogin/privacyagreementnew";
    public static String childPrivacyAgreementUrl = host + "/parents/registeredlogin/privacyagreementchild";
}
