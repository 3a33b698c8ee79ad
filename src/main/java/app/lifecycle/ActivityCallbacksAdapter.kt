/*
 * Gives every ActivityLifecycleCallbacks method an empty body, so a subclass overrides only the
 * events it needs. ActivityTracker's callback relies on this to handle just creation and
 * destruction.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

abstract class ActivityCallbacksAdapter : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle?) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
