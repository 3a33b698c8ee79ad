/*
 * Turns JSON strings into message model objects with Gson, with one static method per target
 * class. Both methods return null for null or empty input and otherwise hand the text straight to
 * Gson.
 */
package im.parse;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.cyvonex.app.lib.im.model.remote.IMMessageForEMAS;
import com.cyvonex.app.lib.im.model.remote.IMMessageNew;

public class ImMessageParser {

    /**
     * 消息解析
     */
    public static IMMessageForEMAS parseEmasMessage(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        // A new Gson is built on every call, and malformed JSON raises Gson's parse exception
        // instead of giving null.
        Gson gson = new Gson();
        IMMessageForEMAS message = gson.fromJson(json,IMMessageForEMAS.class);
        return message;
    }

    /**
     * 消息解析
     */
    public static IMMessageNew parseImMessage(String json){
        if (TextUtils.isEmpty(json)){
            return null;
        }
        Gson gson = new Gson();
        IMMessageNew message = gson.fromJson(json,IMMessageNew.class);
        return message;
    }
}
