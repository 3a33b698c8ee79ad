/*
 * Local store of APM data. It keeps the latest common params that APMEngine hands over (the config
 * travels with each event instead) and appends each recorded event as one JSON line to
 * files/apm/events.log.
 */
package apmreport;

import android.content.Context;

import com.cyvonex.apm.bean.APMConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

public class ApmStorage {

    public static final String DIR_NAME = "apm";
    public static final String FILE_NAME = "events.log";

    private static volatile String commonParams = "";

    public static void init(Context context, String params, APMConfig apmConfig) {
        update(context, params, apmConfig);
    }

    public static void update(Context context, String params, APMConfig apmConfig) {
        commonParams = params == null ? "" : params;
    }

    public static String getCommonParams() {
        return commonParams;
    }

    public static synchronized void append(Context context, JSONObject event) {
        File dir = new File(context.getFilesDir(), DIR_NAME);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (OutputStream out = new FileOutputStream(new File(dir, FILE_NAME), true)) {
            out.write((event.toString() + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
