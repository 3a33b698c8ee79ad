/*
 * Reads a text file from the app's assets as UTF-8 into one string, and parses a JSON string into
 * a given class with a fresh Gson instance on each call; getJson's result can be passed straight
 * to JsonToObject.
 */
package cn.com.cyvonex.widget.utils;

import android.content.Context;
import android.content.res.AssetManager;

import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * @description assets转json
 */

public class AssetsToJsonUtils {
    /**
     * 使用Gson来解析
     */
    public static <T> T  JsonToObject(String jsonData, Class<T> clazz){
        Gson gson = new Gson();
        T t = gson.fromJson(jsonData,clazz);
        return t;
    }

    /**
     * 获得assets目录下的json文件数据
     * @param fileName 文件名
     */
    public static String getJson(Context context, String fileName ){
        StringBuilder stringBuilder = new StringBuilder();
        //获得assets资源管理器
        AssetManager assetManager = context.getAssets();
        //使用IO流读取json文件内容
        try {
            BufferedReader bufferedReader = new BufferedReader(
                    new InputStreamReader(assetManager.open(fileName),"utf-8"));
            String line;
            // readLine drops line terminators, so the lines are joined with nothing between them.
            while ((line = bufferedReader.readLine()) != null){
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            // On an IOException, such as a missing asset, the error is printed and null is
            // returned instead of any partially read content.
            e.printStackTrace();
            return null;
        }
        return stringBuilder.toString();
    }
}
