/* Stand-in for the carrier one-tap login SDK (com.mobile.auth, not served): the look of the auth page, kept as
   named values (the stand-in never shows that page). */
package com.mobile.auth.gatewayauth;

import android.graphics.drawable.Drawable;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Each setter stores its argument in a map under the setter's name without "set", and two-argument
 * setters store a two-element Object array. Calling a setter again replaces its earlier value.
 * create() copies the map into an unmodifiable one, so later Builder calls leave a built config
 * unchanged. get returns null for any name never set.
 */
public class AuthUIConfig {
    private final Map<String, Object> values;

    private AuthUIConfig(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new LinkedHashMap<>(values));
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public Builder setAppPrivacyColor(int a, int b) {
            values.put("AppPrivacyColor", new Object[]{a, b});
            return this;
        }

        public Builder setAppPrivacyOne(String a, String b) {
            values.put("AppPrivacyOne", new Object[]{a, b});
            return this;
        }

        public Builder setAppPrivacyThree(String a, String b) {
            values.put("AppPrivacyThree", new Object[]{a, b});
            return this;
        }

        public Builder setAppPrivacyTwo(String a, String b) {
            values.put("AppPrivacyTwo", new Object[]{a, b});
            return this;
        }

        public Builder setAuthPageActIn(String a, String b) {
            values.put("AuthPageActIn", new Object[]{a, b});
            return this;
        }

        public Builder setAuthPageActOut(String a, String b) {
            values.put("AuthPageActOut", new Object[]{a, b});
            return this;
        }

        public Builder setCheckboxHidden(boolean a) {
            values.put("CheckboxHidden", a);
            return this;
        }

        public Builder setCheckedImgDrawable(Drawable a) {
            values.put("CheckedImgDrawable", a);
            return this;
        }

        public Builder setLightColor(boolean a) {
            values.put("LightColor", a);
            return this;
        }

        public Builder setLogBtnBackgroundPath(String a) {
            values.put("LogBtnBackgroundPath", a);
            return this;
        }

        public Builder setLogBtnHeight(int a) {
            values.put("LogBtnHeight", a);
            return this;
        }

        public Builder setLogBtnMarginLeftAndRight(int a) {
            values.put("LogBtnMarginLeftAndRight", a);
            return this;
        }

        public Builder setLogBtnOffsetY_B(int a) {
            values.put("LogBtnOffsetY_B", a);
            return this;
        }

        public Builder setLogBtnText(String a) {
            values.put("LogBtnText", a);
            return this;
        }

        public Builder setLogBtnTextColor(int a) {
            values.put("LogBtnTextColor", a);
            return this;
        }

        public Builder setLogBtnTextSize(int a) {
            values.put("LogBtnTextSize", a);
            return this;
        }

        public Builder setLogoHidden(boolean a) {
            values.put("LogoHidden", a);
            return this;
        }

        public Builder setNavColor(int a) {
            values.put("NavColor", a);
            return this;
        }

        public Builder setNavHidden(boolean a) {
            values.put("NavHidden", a);
            return this;
        }

        public Builder setNavReturnImgHeight(int a) {
            values.put("NavReturnImgHeight", a);
            return this;
        }

        public Builder setNavReturnImgPath(String a) {
            values.put("NavReturnImgPath", a);
            return this;
        }

        public Builder setNavReturnImgWidth(int a) {
            values.put("NavReturnImgWidth", a);
            return this;
        }

        public Builder setNavText(String a) {
            values.put("NavText", a);
            return this;
        }

        public Builder setNumFieldOffsetY_B(int a) {
            values.put("NumFieldOffsetY_B", a);
            return this;
        }

        public Builder setNumberColor(int a) {
            values.put("NumberColor", a);
            return this;
        }

        public Builder setNumberSizeDp(int a) {
            values.put("NumberSizeDp", a);
            return this;
        }

        public Builder setPackageName(String a) {
            values.put("PackageName", a);
            return this;
        }

        public Builder setPrivacyBefore(String a) {
            values.put("PrivacyBefore", a);
            return this;
        }

        public Builder setPrivacyMargin(int a) {
            values.put("PrivacyMargin", a);
            return this;
        }

        public Builder setPrivacyOffsetY_B(int a) {
            values.put("PrivacyOffsetY_B", a);
            return this;
        }

        public Builder setPrivacyState(boolean a) {
            values.put("PrivacyState", a);
            return this;
        }

        public Builder setPrivacyTextSize(int a) {
            values.put("PrivacyTextSize", a);
            return this;
        }

        public Builder setProtocolAction(String a) {
            values.put("ProtocolAction", a);
            return this;
        }

        public Builder setProtocolGravity(int a) {
            values.put("ProtocolGravity", a);
            return this;
        }

        public Builder setProtocolLayoutGravity(int a) {
            values.put("ProtocolLayoutGravity", a);
            return this;
        }

        public Builder setScreenOrientation(int a) {
            values.put("ScreenOrientation", a);
            return this;
        }

        public Builder setSloganText(String a) {
            values.put("SloganText", a);
            return this;
        }

        public Builder setStatusBarColor(int a) {
            values.put("StatusBarColor", a);
            return this;
        }

        public Builder setStatusBarUIFlag(int a) {
            values.put("StatusBarUIFlag", a);
            return this;
        }

        public Builder setSwitchAccHidden(boolean a) {
            values.put("SwitchAccHidden", a);
            return this;
        }

        public Builder setSwitchAccText(String a) {
            values.put("SwitchAccText", a);
            return this;
        }

        public Builder setSwitchAccTextColor(int a) {
            values.put("SwitchAccTextColor", a);
            return this;
        }

        public Builder setSwitchAccTextSize(int a) {
            values.put("SwitchAccTextSize", a);
            return this;
        }

        public Builder setSwitchOffsetY_B(int a) {
            values.put("SwitchOffsetY_B", a);
            return this;
        }

        public Builder setUncheckedImgDrawable(Drawable a) {
            values.put("UncheckedImgDrawable", a);
            return this;
        }

        public Builder setWebNavColor(int a) {
            values.put("WebNavColor", a);
            return this;
        }

        public Builder setWebNavReturnImgPath(String a) {
            values.put("WebNavReturnImgPath", a);
            return this;
        }

        public Builder setWebNavTextColor(int a) {
            values.put("WebNavTextColor", a);
            return this;
        }

        public Builder setWebNavTextSize(int a) {
            values.put("WebNavTextSize", a);
            return this;
        }

        public AuthUIConfig create() {
            return new AuthUIConfig(values);
        }
    }
}
