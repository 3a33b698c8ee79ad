/*
 * Base listener for the lifecycle events sent by ForeBackStatusUtils; every method is empty, so
 * subclasses override only what they need.
 */
package cn.com.cyvonex.baseappfk.netcheck;

import android.app.Activity;

public abstract class BaseBackListener {
    public void onForeground(Activity activity, int count) {
    }

    public void onBackground(Activity activity) {
    }

    public void onActCreate(Activity activity) {
    }

    public void onActResume(Activity activity) {
    }

    public void onActDestroy(Activity activity) {
    }

    public void onAppEnd() {
    }
}
