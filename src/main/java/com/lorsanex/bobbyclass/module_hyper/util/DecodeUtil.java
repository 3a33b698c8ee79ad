/*
 * Undoes the URL (percent) encoding of a link or path handed over in a route's query: "%3A%2F%2F"
 * becomes "://". Null stays null, and a value that isn't validly encoded comes back unchanged.
 * phoneIsInUse tells whether a phone call is going on (false when the call state can't be read).
 */
package com.lorsanex.bobbyclass.module_hyper.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.cyvonex.study.utils.ApplicationHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class DecodeUtil {

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }

    public static boolean phoneIsInUse() {
        try {
            TelephonyManager manager = (TelephonyManager) ApplicationHelper.getmAppContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return manager != null && manager.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (SecurityException e) {
            return false;
        }
    }
}
