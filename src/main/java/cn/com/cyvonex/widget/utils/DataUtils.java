/*
 * Guards against null data: a null bean or null list elements are replaced by fresh instances from
 * the class's no-argument constructor, nulls are dropped from a copy, or a list is tested for
 * holding none.
 */
package cn.com.cyvonex.widget.utils;

import java.util.ArrayList;
import java.util.List;

public class DataUtils {

    public static <T> T checkData(T bean,Class<T> cla){
        if (bean==null){
            try {
                // Needs an accessible no-argument constructor; if creation fails the trace is
                // printed and null is returned.
                bean=cla.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bean;
    }

    public static <T> List<T> checkListData(List<T> list, Class<T> cla){
        if (list==null){
            return null;
        }
        for (int i = 0; i < list.size(); i++) {
            T t=list.get(i);
            if (t==null){
                try {
                    t=cla.newInstance();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The list is changed in place, so it must support set; if creation failed, null
                // is written back.
                list.set(i, t);
            }
        }
        return list;
    }


    public static<T> List<T> clearNull(List<T> list) {
        List<T> temp = new ArrayList<T>();

        for (T t : list) {
            if (t != null) {
                temp.add(t);
            }
        }

        return temp;
    }

    public static boolean isNotNull(List<?> list){
        if (list==null)
            return false;
        int size=0;
        for (Object object:list) {
            if (object!=null){
                size++;
            }
        }
        // Counts non-null elements against the size; e.g. [a, null, b] gives 2 against 3, so
        // false, while an empty list gives true.
        return size==list.size();
    }
}
