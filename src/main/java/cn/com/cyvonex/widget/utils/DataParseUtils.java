/*
 * Turns JSON text into objects: getBean parses a string with Gson, while parseData and
 * parseDataToMap first pull the JSON out of a named query parameter of a link. Parse failures are
 * printed and come back as null rather than being thrown.
 */
package cn.com.cyvonex.widget.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.Map;

import org.jetbrains.annotations.Nullable;

public class DataParseUtils {

    @Nullable
    public static <T> T getBean(Class clazz, String value) {
        T bean = null;
        try {
            Gson gson = new Gson();
            // The cast to T is unchecked, so a mismatch between T and clazz shows up at the
            // caller's assignment, not here.
            bean = (T) gson.fromJson(value, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bean;
    }


    public static <T> T parseData(String link,String data,Class clazz) {
        T entity = null;
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        // A link without this parameter yields null here, and Gson then returns null for it.
        String courseData = uri.getQueryParameter(data);
        entity = getBean(clazz, courseData);
        return entity;


    }

    public static Map<String, Object> parseDataToMap(String link,String data) {
        if (link == null) {
            return null;
        }
        Uri uri = Uri.parse(link);
        String courseData = uri.getQueryParameter(data);
        JSONObject mapData = null;
        try {
            mapData = JSON.parseObject(courseData);
        }catch (Exception e){
            e.printStackTrace();
        }
        return mapData;
    }
}
