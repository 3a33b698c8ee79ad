/*
 * Typed wrappers over one SharedPreferences file whose name is CONFIG. The file is opened on the
 * first call from any method and cached in a static field, so later calls reuse it whatever
 * context they pass. Every write uses apply. Objects are stored as Base64 text of Java
 * serialization and maps as Gson JSON, both under plain string keys. A key must therefore be read
 * back with the method matching how it was written, or the platform throws or the decode fails.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences存取
 */

public class WidgetSharePreUtil {

    /**
     * Shared by all methods; only the context from the first call opens it, and later contexts are
     * ignored.
     */
    private static SharedPreferences sp;
    /**
     * Name of the preferences file; changing it leaves all earlier stored values in the old file.
     */
    private static String CONFIG = "widget_sharepre";

    public WidgetSharePreUtil() {
    }


    /**
     * 设置字符串数据
     */
    public static void saveStringData(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // apply updates the in-memory map at once and writes to disk later, so a following get
        // sees the new value immediately.
        sp.edit().putString(key, value).apply();
    }


    /**
     * 获取字符串配置信息
     */
    public static String getStringData(Context context, String key, String defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }

        String strReturn = sp.getString(key, defValue);
        strReturn = sp.getString(key, defValue);
        return strReturn;
    }


    /**
     * 设置boolean数据
     */
    public static void saveBooleanData(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sp.edit().putBoolean(key, value).apply();
    }

    /**
     * 设置boolean数据
     */
    public static void saveBooleanDataAsyn(Context context, String key, boolean value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // Same body as saveBooleanData; both write asynchronously through apply.
        sp.edit().putBoolean(key, value).apply();
    }


    /**
     * 获取boolen配置信息
     */
    public static boolean getBooleanData(Context context, String key, boolean defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        boolean booleanReturn = sp.getBoolean(key, defValue);
        return booleanReturn;
    }


    /**
     * 设置Int数据
     */
    public static void saveIntData(Context context, String key, int value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sp.edit().putInt(key, value).apply();
    }


    /**
     * 获取Int配置信息
     */
    public static int getIntData(Context context, String key, int defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }

        int iReturn = sp.getInt(key, defValue);
        return iReturn;
    }

    /**
     * 设置Long数据
     */
    public static void saveLongData(Context context, String key, long value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sp.edit().putLong(key, value).apply();

    }

    /**
     * 获取Long配置信息
     */
    public static long getLongData(Context context, String key, long defValue) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }

        long lReturn = sp.getLong(key, defValue);
        return lReturn;
    }


    /**
     * 异步存储一个String字符串
     */
    public static void saveStringDataAsyc(Context context, String key, String value) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sp.edit().putString(key, value).apply();
    }


    /**
     * 获取一个set配置信息
     */
    public static Set<String> getSetData(Context context, String key, Set<String> defValues) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // Returns defValues when the key is missing; the platform expects the returned set not to
        // be modified.
        return sp.getStringSet(key, defValues);
    }

    /**
     * 设置一个set
     */
    public static void saveSetData(Context context, String key, Set<String> defValues) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        sp.edit().putStringSet(key, defValues).apply();
    }

    /**
     * 获取一个字符串配置信息，请确保类型用对
     */
    public static String getString(Context context, String key) {
        if (sp == null) {
            sp = context.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }
        // A missing key yields the empty string, which get treats as "no object stored".
        return sp.getString(key, "");
    }


    /**
     * 保存一个字符串信息，请确保类型用对
     */
    public static void editString(Context mContext, String key, String string) {
        if (sp == null) {
            sp = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, string);
        editor.apply();

    }


    /**
     * 保存一个对象
     */

    public static <T extends Serializable> void saveObject(Context mContext, String key, T object) {
        // A null object stores nothing, so the key keeps whatever value it had before.
        if (object == null) {
            return;
        }
        try {

            // 序列化对象
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks, which Base64.decode with DEFAULT accepts when
            // reading back.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

            //关闭流
            baos.close();
            oos.close();

            //保存该Base64字符串
            editString(mContext, key, productBase64);
        } catch (Exception e) {
            // On any failure nothing is saved and the error is only printed.
            e.printStackTrace();
        }
    }

    /**
     * Reverses saveObject: reads the string, decodes the Base64 text and deserializes it. The
     * stored class must still be loadable and compatible, or readObject throws.
     */
    private static Object get(Context mContext, String key) throws IOException, ClassNotFoundException {
        String productBase64 = getString(mContext, key);

        //读取字节
        if (TextUtils.isEmpty(productBase64)) {
            return null;
        }
        byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

        //封装到字节流
        ByteArrayInputStream bais = new ByteArrayInputStream(base64);
        //再次封装
        ObjectInputStream bis = new ObjectInputStream(bais);

        //读取对象
        Object product = bis.readObject();

        //关闭流
        bais.close();
        bis.close();

        return product;
    }

    public static <T extends Serializable> T getObject(Context mContext, String key) {

        try {
            // Any IO or deserialization failure is printed and yields null, the same result as a
            // missing key.
            return (T) get(mContext, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * 保存一个map
     */

    public static <K, T> void saveMap(Context mContext, String key, Map<K, T> map) {
        // A null map stores nothing, so any earlier JSON stays in place, and a
        // never-written key still reads back as an empty map.
        if (map == null) {
            return;
        }
        Gson gson = new Gson();
        editString(mContext, key, gson.toJson(map));
    }

    /**
     * 获取一个map，未存储时返回空map
     */
    public static <K, T> Map<K, T> getMap(Context mContext, String key) {
        Map<K, T> map = new HashMap<>();

        if (sp == null) {
            sp = mContext.getSharedPreferences(CONFIG, Context.MODE_PRIVATE);
        }

        // The null default tells a missing key apart from a stored string, so only a missing key
        // gets the fresh empty map.
        String json = sp.getString(key, null);
        if (json == null) {
            return map;
        }
        Gson gson = new Gson();
        // K and T are erased type variables, so Gson builds keys and values from the JSON alone;
        // for example, a stored Integer value 3 reads back as Double 3.0 with a String key.
        Map<K, T> returnMap = gson.fromJson(json, new TypeToken<Map<K, T>>() {
        }.getType());
        return returnMap;
    }

}
