/*
 * Builds the request token sent to the upload token endpoint and decodes the access token that
 * comes back. getReqToken packs the request id, the client version and the supported cloud
 * factories into JSON, URL-safe Base64 encodes it, and places it as the middle of three dot-joined
 * segments; parseAccessToken reads the middle segment of the returned token back into an
 * UploadAccessToken.
 */
package cn.com.cyvonex.widget.func.upload.utils;

import cn.com.cyvonex.widget.func.upload.bean.UploadAccessToken;
import cn.com.cyvonex.widget.func.upload.bean.UploadSupport;
import cn.com.cyvonex.widget.utils.VLog;

import app.common.GsonUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadTokenUtils {

    public static String getReqToken(String requestId, String client) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requestId", requestId);
            jsonObject.put("client", client);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(UploadSupport.OSS.getFactory());
            jsonArray.put(UploadSupport.KODO.getFactory());
            jsonArray.put(UploadSupport.COS.getFactory());
            jsonObject.put("clouds", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return getHeader() + "." + UrlSafeBase64.encodeToString(jsonObject.toString()) + "." + getSecret();

    }

    public static UploadAccessToken parseAccessToken(String accessToken) {
        String[] bodySplit = accessToken.split("\\.");
        // A token without a dot throws an index exception here that this method does not catch;
        // sensorToken catches it.
        byte[] bytes = UrlSafeBase64.decode(bodySplit[1]);
        String bodyString = new String(bytes);
        Gson gson = GsonUtils.getGson();
        UploadAccessToken uploadAccessToken;
        try {
            // Malformed JSON returns null instead of throwing.
            uploadAccessToken = gson.fromJson(bodyString, UploadAccessToken.class);
        } catch (JsonSyntaxException exception) {
            VLog.d("PostFileManager", "解析accessToken错误");
            uploadAccessToken = null;
        }
        return uploadAccessToken;
    }

    private static String getHeader() {
        return "";
    }

    private static String getSecret() {
        return "";
    }
}
