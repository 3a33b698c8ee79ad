/*
 * Remembers the most recently resumed activity for global access, clearing it once every activity
 * has been destroyed.
 */
package cn.com.cyvonex.baseappfk.netcheck;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.com.cyvonex.widget.utils.VLog;

public class TopActUtils {

    private static final String TAG = "TopActUtils";
    /**
     * getTopAct returns null before the first resume after start and after onAppEnd; otherwise it
     * returns the last resumed activity, even one already destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity mTopCreateActivity;

    public static Activity getTopAct() {
        return mTopCreateActivity;
    }

    private static void resetData(){
        mTopCreateActivity = null;
    }

    public static void start() {
        // Nothing is recorded until this runs; each call adds another listener.
        ForeBackStatusUtils.addListener(new BaseBackListener() {

            @Override
            public void onForeground(Activity activity, int mVisibleCount) {
            }

            @Override
            public void onActResume(Activity activity) {
                mTopCreateActivity = activity;
            }

            @Override
            public void onActDestroy(Activity activity) {
            }
            @Override
            public void onAppEnd() {
                VLog.e(TAG, "APP栈全部退出，重置计数器  并清理数据，防止内存泄露");
                resetData();
            }
        });
    }
}
