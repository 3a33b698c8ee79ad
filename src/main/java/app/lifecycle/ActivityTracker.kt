/*
 * Keeps a newest-last list of weak references to activities, fed by lifecycle callbacks once
 * register has been called with the application. Each created activity is appended and each
 * destroyed one is removed, so getTopActivity can return the latest one still alive. All list
 * changes must happen on the main thread, where the framework delivers these callbacks.
 */
package app.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import java.lang.ref.WeakReference

class ActivityTracker {

    private val activities = mutableListOf<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must in Main Thread!")
        }

        activities.add(WeakReference(activity))
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(lifecycleCallback)
    }

    fun unregister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(lifecycleCallback)
    }

    private fun removeActivity(activity: Activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must in Main Thread!")
        }

        removeFromList(activities, activity)
    }

    private fun <T> removeFromList(list: MutableList<WeakReference<T>>, needle: T) {
        // Matches by identity, not equals, and removes only the first match, so an activity added
        // twice keeps one entry.
        list.find { it.get() === needle }?.let { list.remove(it) }
    }

    // The most recently added activity that has not been collected yet
    fun getTopActivity(): Activity? {
        // Walks from the newest entry backwards and skips references already cleared by the
        // garbage collector.
        for (reference in activities.reversed()) {
            val activity = reference.get()
            if (activity != null) {
                return activity
            }
        }
        return null
    }

    private val lifecycleCallback = object : ActivityCallbacksAdapter() {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            removeActivity(activity)
        }
    }
}
