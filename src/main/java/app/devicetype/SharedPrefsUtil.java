/*
 * Stores strings and Java-serialized objects in one private SharedPreferences file. Every accessor
 * opens that file into the shared static prefs field on first use, so whichever Context arrives
 * first is the one used. Objects are serialized to bytes, Base64-encoded and stored as text under
 * a key; reading reverses those steps, and a missing or empty entry reads back as null.
 */
package app.devicetype;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * SharedPreferences工具类
 * key value对的形式 存储数据
 */
public class SharedPrefsUtil {
    public static final String PREFS_NAME = "common_sharepre";

    public static SharedPreferences prefs;

    /**
     * 保存单个数据到SharedPreferences
     *
     * @param context
     * @param key
     * @param value
     */
    @SuppressLint("ApplySharedPref")
    public static void putString(Context context, String key, String value) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously, so the value is persisted before the method returns; that
        // is why the lint warning preferring apply is suppressed.
        editor.commit();
    }

    public static Object getObject(Context context, String key) throws IOException, ClassNotFoundException {
        String objBase64 = getString(context, key);
        // getString falls back to an empty default for a missing key, so absent and blank entries
        // both return null here.
        if (TextUtils.isEmpty(objBase64)) return null;
        byte[] base64Bytes = Base64.decode(objBase64.getBytes(), Base64.DEFAULT);
        ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
        ObjectInputStream ois = new ObjectInputStream(bais);
        Object obj = ois.readObject();
        bais.close();
        ois.close();
        return obj;
    }

    public static <T extends Serializable> T getSerializable(Context context, String key) {
        try {
            // The cast is unchecked, so a type mismatch surfaces only at the caller's assignment;
            // read or deserialization errors are printed and turned into null.
            return (T) getObject(context, key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return prefs;
    }

    /**
     * 得到保存数据的方法
     *
     * @param context
     * @param key
     * @return
     */
    public static String getString(Context context, String key) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, "");
    }

    public static String getStringWithDefault(Context context, String key, String def) {
        if (prefs == null)
            prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return prefs.getString(key, def);
    }

    public static <T extends Serializable> void putSerializable(Context context, String key, T obj) {
        try {
            // A null object is skipped, leaving any earlier value under the key; serialization
            // failures are swallowed and also leave it unchanged.
            if (obj == null) return;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(obj);
            String objBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            baos.close();
            oos.close();
            putString(context, key, objBase64);
        } catch (Exception e) {

        }
    }

}
