/*
 * Tracks which activity page is current for APM events by listening to activity lifecycle
 * callbacks. When an activity is created it gets a PageInfoBean holding a fresh page session id,
 * its title and its class name. That bean is stored in pageInfoMap under the activity's hashCode,
 * becomes current again on resume, and is dropped on destruction. The getters read
 * currentPageInfo. Free space is rechecked at every activity creation, and the result is kept in
 * storageFull, which APMEngine reads to drop events.
 */
package app.apm;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.cyvonex.apm.bean.PageInfoBean;
import com.cyvonex.apm.eventenum.EventType;

import java.io.File;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import apmutil.SessionUtils;

/**
 * 当前页面内容
 */
@RequiresApi(api = Build.VERSION_CODES.ICE_CREAM_SANDWICH)
public class ActivityPageTracker implements Application.ActivityLifecycleCallbacks {
    public static final String TAG = "APMActivityProxy";

    public PageInfoBean currentPageInfo;

    public ConcurrentHashMap<Integer, PageInfoBean> pageInfoMap = new ConcurrentHashMap<>();

    public boolean storageFull = false;

    /**
     * One GiB, 1,073,741,824 bytes; it is both the unit used in the report and a third of the
     * low-storage cut-off.
     */
    public long storageThreshold = 1024 * 1024 * 1024;

    public String getPageName() {
        if (currentPageInfo == null) {
            return "";
        }
        return currentPageInfo.getCurrentPageName();
    }

    public String getPageSessionId() {
        if (currentPageInfo == null) {
            return "";
        }
        return currentPageInfo.getPageSessionId();
    }

    public String getPageUrl() {
        if (currentPageInfo == null) {
            return "";
        }
        return currentPageInfo.getCurrentPageUrl();
    }

    /**
     * Returns true when free space on the data directory is below three times storageThreshold, 3
     * GiB by default, and sends a report in that case.
     */
    public final boolean checkStorage() {
        File dataDir = Environment.getDataDirectory();
        long freeStorage = dataDir.getFreeSpace();
        if(freeStorage < (3 * storageThreshold)) {
            reportLowStorage(freeStorage);
            return true;
        }
        return false;
    }

    public boolean isStorageFull() {
        return storageFull;
    }

    public final void reportLowStorage(long freeStorage) {
        // Integer division rounds down to whole GiB: 2,684,354,560 free bytes gives 2684354560 /
        // 1073741824 = 2, so "2G".
        String freeStorageStr = (freeStorage / storageThreshold) + "G";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("freeStorage", freeStorageStr);
            jsonObject.put("msg", "storage is full");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This goes through APMEngine.track, which drops the event while isStorageFull() is true;
        // onActivityCreated assigns storageFull only after checkStorage returns, so that gate uses
        // the previous result.
        APMEngine.getInstance().track(EventType.other, "apm", jsonObject);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (activity == null) {
            return;
        }

        storageFull = checkStorage();

        int activityHashCode = activity.hashCode();
        String pageSessionId = SessionUtils.generateId();
        currentPageInfo = new PageInfoBean();
        currentPageInfo.setPageSessionId(pageSessionId);
        currentPageInfo.setCurrentPageName(activity.getTitle().toString());
        currentPageInfo.setCurrentPageUrl(activity.getComponentName().getClassName());
        pageInfoMap.put(activityHashCode, currentPageInfo);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        if (activity == null) {
            return;
        }
        int activityId = activity.hashCode();
        // Only activities seen in onActivityCreated are in the map; an unknown one leaves
        // currentPageInfo unchanged.
        if (pageInfoMap != null && pageInfoMap.containsKey(activity.hashCode())) {
            currentPageInfo = pageInfoMap.get(activityId);
        }
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        if (activity == null) return;
        int activityId = activity.hashCode();
        PageInfoBean removedPageInfo = null;
        if (pageInfoMap.containsKey(activityId)) {
            removedPageInfo = pageInfoMap.remove(activityId);
        }
        // Cleared only when it belongs to the destroyed activity, so the getters then return "" until
        // another activity is created or resumed.
        if (currentPageInfo != null && currentPageInfo == removedPageInfo) currentPageInfo = null;
    }

}
