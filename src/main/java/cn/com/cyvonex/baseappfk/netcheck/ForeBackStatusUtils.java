/*
 * Turns Android activity lifecycle callbacks into app-level events for a static list of
 * BaseBackListener objects. setBackgroundHide registers one callbacks object on the Application
 * that keeps two counters: activities created but not destroyed, and activities started but not
 * stopped. Create, resume and destroy events are forwarded directly; start and stop trigger a
 * deferred check that reports background or foreground from the visible count, and the last
 * destroy also reports onAppEnd. Earlier events are never replayed, so a listener added late
 * misses them.
 */
package cn.com.cyvonex.baseappfk.netcheck;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import cn.com.cyvonex.widget.utils.VLog;

import com.cyvonex.study.utils.ApplicationHelper;

import java.util.ArrayList;
import java.util.List;

public class ForeBackStatusUtils {

    private static final String TAG = "TopActUtils";
    /**
     * Shared by all registrations; listeners are called in the order they were added.
     */
    private static final List<BaseBackListener> LISTENERS = new ArrayList<>();

    public static void addListener(BaseBackListener listener) {
        LISTENERS.add(listener);
    }

    public static void init() {
        setBackgroundHide(ApplicationHelper.getmAppContext());
    }

    public static void setBackgroundHide(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private int mActivityCount = 0;
            private int mVisibleCount = 0;//0->1 进入前台   1->0 进入后台

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                mActivityCount++;
                VLog.e(TAG, "onActivityCreated ，mActivityCount:" + mActivityCount + "  name:"+activity.getComponentName());
                if(LISTENERS != null){
                    for (BaseBackListener listener : LISTENERS) {
                        listener.onActCreate(activity);
                    }
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Counts starts minus stops; when moving between activities the new one starts
                // before the old one stops, so the count stays above zero.
                mVisibleCount++;
                check(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                for (BaseBackListener listener : LISTENERS) {
                    listener.onActResume(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {
                mVisibleCount--;
                check(activity);
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                mActivityCount--;
                VLog.e(TAG, "onActivityDestroyed ，mActivityCount:" + mActivityCount + "  name:"+activity.getComponentName());
                for (BaseBackListener listener : LISTENERS) {
                    listener.onActDestroy(activity);
                }
                // Runs after onActDestroy for the same activity, so listeners see the last destroy
                // before the app-end event.
                if(mActivityCount == 0 && !activity.isChangingConfigurations()){
                    for (BaseBackListener listener : LISTENERS) {
                        listener.onAppEnd();
                    }
                }
            }

            private void check(Activity activity) {
                Handler handler = new Handler(activity.getMainLooper());
                // Posted with zero delay, so the count is read when the task runs, after the
                // current lifecycle step; onForeground fires on every start or stop that leaves
                // the count above zero, not only on the change from 0 to 1.
                handler.postDelayed(() -> {
                    if (mVisibleCount == 0) {
                        for (BaseBackListener listener : LISTENERS) {
                            listener.onBackground(activity);
                        }
                    } else if (mVisibleCount > 0) {
                        for (BaseBackListener listener : LISTENERS) {
                            listener.onForeground(activity, mVisibleCount);
                        }
                    }
                }, 0);
            }
        });
    }

    public static void removeListener(BaseBackListener listener) {
        LISTENERS.remove(listener);
    }
}
