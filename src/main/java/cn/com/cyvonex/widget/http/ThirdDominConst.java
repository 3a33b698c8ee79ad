/*
 * Chooses the base URL for the guardian service: release builds always use the production host,
 * while debug builds pick the stage, pre or production host from the current realm name. The
 * system property app.host (ek.EnvironmentConfig) overrides it, as it does the app's API host.
 */
package cn.com.cyvonex.widget.http;

import com.cyvonex.study.network.HttpUrlUtil;
import com.cyvonex.study.utils.ApplicationHelper;

import ek.EnvironmentConfig;

public class ThirdDominConst {


    public static final String DOMIN_GUARD_REAL = "https://learning-guardian.example";

    ///////////////////////////// 卫士  开始///////////////////////////////

    public static final String DOMIN_GUARD_SRAGE = "http://stage-learning-guardian.example";

    public static final String DOMIN_GUARD_PRE = "https://pre-learning-guardian.example";


    ///////////////////////////// 卫士  结束///////////////////////////////


    public static String getGuardDomin() {
        String domin;
        if (ApplicationHelper.isDebug()) {
            String realMNane = HttpUrlUtil.INSTANCE.getRealmName();
            // The checks run in order, so a realm name containing both "stage" and "pre", such as
            // "prestage", maps to the stage host; any other name falls back to production.
            if (realMNane.contains("stage")) {
                domin = DOMIN_GUARD_SRAGE;

            } else if (realMNane.contains("pre")) {

                domin = DOMIN_GUARD_PRE;
            } else {
                domin = DOMIN_GUARD_REAL;
            }
        } else {
            domin = DOMIN_GUARD_REAL;
        }
        return System.getProperty(EnvironmentConfig.HOST_PROPERTY, domin);
    }
}
