/*
 * Caches the discovering page's banner, grid and template lists as strings, and a video update
 * timestamp as a long, in a private SharedPreferences file. Every accessor reopens the file named
 * by PrefsName. Calling setPrefsName therefore redirects all later reads and writes, and values
 * saved under the old name stay in the old file.
 */
package discovering;

import android.content.Context;
import android.content.SharedPreferences;

public class DiscoveringPrefs {
    /**
     * Public and mutable, so a value can be saved to one file and later looked for in another.
     */
    public static String PrefsName = "discovering_page";
    private static String KEY_DISCOVERING_PAGE_BANNER_LIST = "bannerList";
    private static String KEY_DISCOVERING_PAGE_GRID_LIST = "gridList";
    private static String KEY_DISCOVERING_PAGE_TEMPLATE_LIST = "templateList";
    private static String KEY_DISCOVERING_PAGE_VIDEO_UPDATE_TIME = "videoUpdateTime";

    public static SharedPreferences getPrefs(Context context) {
        // MODE_PRIVATE limits the file to this app; Android caches the instance for each name, so
        // calling this repeatedly is cheap.
        return context.getSharedPreferences(PrefsName, Context.MODE_PRIVATE);
    }

    public static String getPrefsName() {
        return PrefsName;
    }

    public static void setPrefsName(String prefsName) {
        PrefsName = prefsName;
    }

    /**
     * 获取缓存的banner信息
     * @param context
     * @return
     */
    public static String getBannerList(Context context) {
        // An empty string means nothing has been cached yet, and callers cannot tell it apart from
        // a saved empty value.
        return getPrefs(context).getString(KEY_DISCOVERING_PAGE_BANNER_LIST, "");
    }

    /**
     * 保存bannerList
     *
     * @param context
     * @param bannerList
     */
    public static void saveBannerList(Context context, String bannerList) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(KEY_DISCOVERING_PAGE_BANNER_LIST, bannerList);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right afterwards sees the new value even before it is on disk.
        editor.apply();
    }

    /**
     * 保存gridList
     *
     * @param context
     * @param gridList
     */
    public static void saveGridList(Context context, String gridList) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(KEY_DISCOVERING_PAGE_GRID_LIST, gridList);
        editor.apply();
    }

    /**
     * 获取缓存的gridList信息
     * @param context
     * @return
     */
    public static String getGridList(Context context) {
        return getPrefs(context).getString(KEY_DISCOVERING_PAGE_GRID_LIST, "");
    }

    /**
     * 保存templateList
     *
     * @param context
     * @param templateList
     */
    public static void saveTemplateList(Context context, String templateList) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(KEY_DISCOVERING_PAGE_TEMPLATE_LIST, templateList);
        editor.apply();
    }

    /**
     * 获取缓存的templateList信息
     * @param context
     * @return
     */
    public static String getTemplateList(Context context) {
        return getPrefs(context).getString(KEY_DISCOVERING_PAGE_TEMPLATE_LIST, "");
    }

    /**
     * 保存视频更新时间戳
     *
     * @param context
     * @param videoUpdateTime
     */
    public static void saveVideoUpdateTime(Context context, long videoUpdateTime) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putLong(KEY_DISCOVERING_PAGE_VIDEO_UPDATE_TIME, videoUpdateTime);
        editor.apply();
    }

    /**
     * 获取缓存的视频更新时间戳
     *
     * @param context
     * @return
     */
    public static long getVideoUpdateTime(Context context) {
        // Returns 0 when no timestamp has been saved.
        return getPrefs(context).getLong(KEY_DISCOVERING_PAGE_VIDEO_UPDATE_TIME, 0);
    }


}
