/*
 * One course of the extension screens' course menu. The route's "select" extra carries the menu as
 * a JSON array of {"id", "name"}; getCourseBeans reads it, null when it is missing or unreadable.
 */
package com.lorsanex.bobbyclass.home.func.expand.bean;

import android.text.TextUtils;

import cn.com.cyvonex.widget.bean.IPopupMenu;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class McCourseBean implements IPopupMenu {
    public String id;
    public String name;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public static ArrayList<McCourseBean> getCourseBeans(String select) {
        if (TextUtils.isEmpty(select)) {
            return null;
        }
        try {
            return new Gson().fromJson(select, new TypeToken<ArrayList<McCourseBean>>() { }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
