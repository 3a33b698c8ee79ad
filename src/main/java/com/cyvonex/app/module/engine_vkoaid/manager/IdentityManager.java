/*
 * Gathers device and app identity values once and hands them out as URL query parameters, a map, a
 * JSON object or URL-encoded JSON. A static init must come first to store the application context
 * and mode, or getInstance throws. The values load lazily on the first getter call through
 * ensureInit, which fills the shared params map. Every export copies that map and adds a net entry
 * read fresh each time, so network changes show up while the other values stay fixed.
 */
package com.cyvonex.app.module.engine_vkoaid.manager;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.cyvonex.study.utils.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import debug.DebugUtils;

public class IdentityManager {
    /**
     * The value is sent as the dbg parameter: "1" for DEBUG, "0" for RELEASE.
     */
    public enum Mode {
        DEBUG("1"),
        RELEASE("0");

        public String value;

        Mode(String value) {
            this.value = value;
        }
    }

    public static final String TAG = "IdentityManager";

    /**
     * Set by init to the application context, so the stored context outlives any single activity.
     */
    public static Context appContext;
    public static IdentityManager instance;
    public static Mode mode;
    /**
     * Set true only after every field and params entry is filled, so later calls skip loading.
     */
    public boolean initialized = false;
    /**
     * Holds the fixed values under short keys such as uid, vn and dis; net is never stored here
     * because it is recomputed per call.
     */
    public Map<String, String> params = new HashMap<>();


    public String androidId;
    public String packageName;
    public String appName;
    public String appClient;
    public String channel;
    public String channelId;
    public String versionName;
    public String versionCode;
    public String osName;
    public String osVersion;
    public String sdkVersion;
    public String deviceModel;
    public String manufacturer;
    public String screenSize;
    public String density;
    public String debugFlag;

    private IdentityManager() {
    }

    /**
     * Requires a prior init. The instance is created under a class lock with a second null check,
     * so two racing first calls still share one object.
     */
    public static IdentityManager getInstance() {
        if (appContext == null) {
            throw new RuntimeException("Manager has not init yet!");
        }
        if (instance == null) {
            synchronized (IdentityManager.class) {
                if (instance == null) {
                    instance = new IdentityManager();
                }
            }
        }
        return instance;
    }

    public static void init(Context context) {
        init(context, Mode.RELEASE);
    }

    /**
     * Calling init again swaps the context and mode, but values already loaded are not reloaded,
     * so a later mode does not change dbg.
     */
    public static void init(Context context, Mode mode) {
        appContext = context.getApplicationContext();
        IdentityManager.mode = mode;
    }

    /**
     * Values load before the null check, so even a null builder triggers loading. Entries come in
     * HashMap order, with net appended last.
     */
    public void appendQueryParams(Uri.Builder builder) {
        ensureInit(appContext, mode);
        if (builder == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        builder.appendQueryParameter("net", getNetType(appContext));
    }

    /**
     * Overwrites keys of the same name already in the caller's map, including net.
     */
    public void fillParams(Map<String, String> map) {
        ensureInit(appContext, mode);
        if (map == null) {
            return;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        map.put("net", getNetType(appContext));
    }

    public String getAppClient() {
        ensureInit(appContext, mode);
        return appClient;
    }

    /**
     * Example: the JSON text {"net":"0"} encodes to %7B%22net%22%3A%220%22%7D. UTF-8 is always
     * supported, so the empty fallback is not expected.
     */
    public String getEncodedParams() {
        ensureInit(appContext, mode);
        try {
            return URLEncoder.encode(getParamsJson().toString(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * A JSONException stops filling and returns whatever was put so far.
     */
    public JSONObject getParamsJson() {
        ensureInit(appContext, mode);
        JSONObject object = new JSONObject();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                object.put(entry.getKey(), entry.getValue());
            }
            object.put("net", getNetType(appContext));
        } catch (JSONException e) {
        }
        return object;
    }

    /**
     * Returns a new map, so callers may change it without touching the shared params.
     */
    public Map<String, String> getParams() {
        ensureInit(appContext, mode);
        Map<String, String> map = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            map.put(entry.getKey(), entry.getValue());
        }
        map.put("net", getNetType(appContext));
        return map;
    }

    // "0" for Wi-Fi, otherwise the mobile network subtype
    public final String getNetType(Context context) {
        // Returns an empty string when the service or an active network is missing; for example,
        // an LTE connection gives subtype "13".
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return "";
        }
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo == null) {
            return "";
        }
        return activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI ? "0" : String.valueOf(activeNetworkInfo.getSubtype());
    }

    // status bar height in dp
    public int getStatusBarHeight() {
        // Pixels are divided by density and 0.5 is added before truncation, which rounds to
        // nearest: 80 px at density 3.0 gives 26.67 + 0.5, so 27. It reads appContext directly,
        // without ensureInit.
        Resources system = Resources.getSystem();
        return (int) (system.getDimensionPixelSize(system.getIdentifier("status_bar_height", "dimen", "android"))
                / appContext.getResources().getDisplayMetrics().density + 0.5);
    }

    public String getChannel() {
        ensureInit(appContext, mode);
        return channel;
    }

    public String getChannelId() {
        ensureInit(appContext, mode);
        return channelId;
    }

    public String getAndroidId() {
        ensureInit(appContext, mode);
        return androidId;
    }

    public String getVersionCode() {
        ensureInit(appContext, mode);
        return versionCode;
    }

    public String getVersionName() {
        ensureInit(appContext, mode);
        return versionName;
    }

    /**
     * Checks, locks, then checks again, so concurrent first callers load only once. packageName is
     * read first because loadMetaData and loadPackageInfo both need it. Both must finish before
     * params are filled, since they set appName, appClient, channel, versionName and versionCode.
     */
    public final void ensureInit(Context context, Mode mode) {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            androidId = DeviceUtils.getAndroidId(context);
            packageName = context.getPackageName();
            loadMetaData(context, packageName);
            loadPackageInfo(context, packageName);
            osName = "a";
            osVersion = Build.VERSION.RELEASE;
            sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            deviceModel = Build.MODEL;
            manufacturer = Build.MANUFACTURER;
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            // Height comes first, e.g. a 1080 by 2340 portrait screen gives 2340_1080.
            screenSize = displayMetrics.heightPixels + "_" + displayMetrics.widthPixels;
            density = String.valueOf(displayMetrics.density);
            debugFlag = mode.value;
            params.put("uid", androidId);
            params.put("app", appName);
            params.put("appClient", appClient);
            params.put("tn", channel);
            params.put("vn", versionName);
            params.put("vc", versionCode);
            params.put("os", osName);
            params.put("ovn", osVersion);
            params.put("ovc", sdkVersion);
            params.put("mod", deviceModel);
            params.put("man", manufacturer);
            params.put("dis", screenSize);
            params.put("den", density);
            params.put("dbg", debugFlag);
            // The status bar height is captured once here, so sbh stays fixed.
            params.put("sbh", String.valueOf(getStatusBarHeight()));
            if (DebugUtils.isDebug(context)) {
                new StringBuilder().append("uid=").append(androidId);
                new StringBuilder().append("mAppClient=").append(appClient);
                new StringBuilder().append("app=").append(appName);
                new StringBuilder().append("tn=").append(channel);
                new StringBuilder().append("vn=").append(versionName);
                new StringBuilder().append("vc=").append(versionCode);
                new StringBuilder().append("os=").append(osName);
                new StringBuilder().append("ovn=").append(osVersion);
                new StringBuilder().append("ovc=").append(sdkVersion);
                new StringBuilder().append("mod=").append(deviceModel);
                new StringBuilder().append("man=").append(manufacturer);
                new StringBuilder().append("dis=").append(screenSize);
                new StringBuilder().append("den=").append(density);
                new StringBuilder().append("dbg=").append(debugFlag);
                new StringBuilder().append("sbh=").append(String.valueOf(getStatusBarHeight()));
            }
            initialized = true;
        }
    }

    /**
     * Any lookup failure or missing meta-data leaves all four values as empty strings rather than
     * null.
     */
    public final void loadMetaData(Context context, String packageName) {
        Bundle bundle = null;
        try {
            bundle = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
        } catch (Exception e) {
        }
        if (bundle == null) {
            channel = "";
            channelId = "";
            appName = "";
            appClient = "";
            return;
        }
        channel = bundle.getString("channel", "");
        // channel_id is read untyped and converted, so a numeric meta-data value such as 1001
        // still becomes "1001", where getString would fall back to the default.
        channelId = bundle.get("channel_id") != null ? String.valueOf(bundle.get("channel_id")) : "";
        appName = bundle.getString("app_name", "");
        appClient = bundle.getString("app_client", "");
    }

    /**
     * If the package lookup fails, versionName becomes "0.0" and versionCode "-1"; a present but
     * null versionName becomes an empty string.
     */
    public final void loadPackageInfo(Context context, String packageName) {
        PackageInfo info = null;
        try {
            info = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
        }
        if (info == null) {
            versionName = "0.0";
            versionCode = "-1";
            return;
        }
        String name = info.versionName;
        versionName = name == null ? "" : name;
        versionCode = String.valueOf(info.versionCode);
    }
}
