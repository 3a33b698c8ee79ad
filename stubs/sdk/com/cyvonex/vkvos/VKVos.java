/*
 * Stand-in for the VOS upload client (com.cyvonex.vkvos.VKVos), which no registry serves; the
 * clouds it writes to can't be reached. Each file of the map is sent with OkHttp as a PUT of its
 * bytes to the app's host (ek.EnvironmentConfig, the stub server in runs and tests) at
 * cdn/upload?key=<key>&token=<access token>. The answer's "url" is the
 * stored file's address: success(key, url); any other status or an I/O error: fail(message).
 * Progress is reported as 100 when a file is stored. Callbacks come on OkHttp's threads.
 */
package com.cyvonex.vkvos;

import android.content.Context;

import com.cyvonex.vkvos.utils.StringMap;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import ek.EnvironmentConfig;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class VKVos {

    private final OkHttpClient client = new OkHttpClient();

    public VKVos(Context context, VOSConfiguration configuration) {
    }

    public void putMultiFileObject(String accessToken, StringMap params, VOSImpl.IPutObjectResult result) {
        for (Map.Entry<String, String> entry : params.map().entrySet()) {
            String key = entry.getKey();
            HttpUrl url = HttpUrl.get(EnvironmentConfig.INSTANCE.getHost()).newBuilder()
                    .addPathSegments("cdn/upload").addQueryParameter("key", key)
                        .addQueryParameter("token", accessToken == null ? "" : accessToken).build();
            Request request = new Request.Builder().url(url)
                    .put(RequestBody.create(MediaType.parse("application/octet-stream"), new File(entry.getValue())))
                    .build();
            client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    result.fail(String.valueOf(e));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    String body = response.body() != null ? response.body().string() : "";
                    int code = response.code();
                    response.close();
                    if (code != 200) {
                        result.fail("upload of " + key + " answered " + code);
                        return;
                    }
                    result.progress(100);
                    JsonObject answer = JsonParser.parseString(body).getAsJsonObject();
                    result.success(key, answer.has("url") ? answer.get("url").getAsString() : null);
                }
            });
        }
    }
}
