/*
 * Holds process-wide static state for a keyboard: one registered CmbEditText, one CMBKeyboardFunc
 * and a pending string. Each map serves as a one-slot holder under the Long key 1L. Registering
 * clears the map first, so a new registration replaces the old one, and getters return null before
 * any registration.
 */
package keyboard;

import android.app.Application;

import cmb.pb.ui.cmbwidget.CmbEditText;
import cmb.pb.util.CMBKeyboardFunc;

import java.util.HashMap;

public class KeyboardRegistry {

    /**
     * key固定为1L，value为当前注册的EditText
     */
    public static HashMap editTextMap = new HashMap();
    public static HashMap cacheMap = new HashMap();
    public static HashMap keyboardFuncMap = new HashMap();
    public static String pendingString;
    public static Boolean enabled = false;

    /**
     * 获取当前注册的EditText
     */
    public static CmbEditText getEditText() {
        // The key must be the Long 1L; an int 1 would box to Integer and not match.
        CmbEditText resultText = (CmbEditText) editTextMap.get(1L);
        return resultText;
    }

    /**
     * 注册当前EditText
     */
    public static void registerEditText(Application application, CmbEditText editText) {
        editTextMap.clear();
        // Clearing before put keeps at most one entry in the map.
        editTextMap.put(1L, editText);
    }

    public static void registerKeyboardFunc(CMBKeyboardFunc func) {
        keyboardFuncMap.clear();
        keyboardFuncMap.put(1L, func);
    }

    public static void setPendingString(String str) {
        pendingString = str;
    }

    public static String getPendingString() {
        return pendingString;
    }

    public static CMBKeyboardFunc getKeyboardFunc() {
        return (CMBKeyboardFunc) keyboardFuncMap.get(1L);
    }
}
