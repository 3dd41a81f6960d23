/*
 * Keeps an ordered list of live LibActivity instances, guarded by the list's own lock. Created
 * activities are appended, a resumed one moves to the end, and destroyed ones are removed. The
 * last element is therefore the most recently resumed live page.
 */
package com.brareto.architecture.tools

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.brareto.architecture.base.LibActivity

/**
 * 记录存活的 LibActivity，最近 resume 的在栈顶；由 LibApplication 注册生命周期回调。
 */
object ActivityStack {

    private val activities = ArrayList<LibActivity<*>>()

    /**
     * 栈顶页面，没有时为 null。与 getTopActivity() 相同（JVM 名改为 topActivityProperty，避免与其重名）。
     */
    @get:JvmName("topActivityProperty")
    val topActivity: LibActivity<*>?
        get() = synchronized(activities) { activities.lastOrNull() }

    fun getTopActivity(): LibActivity<*>? = topActivity

    internal fun attach(app: Application) {
        // Only activities created after registration are tracked.
        app.registerActivityLifecycleCallbacks(callbacks)
    }

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (activity is LibActivity<*>) synchronized(activities) { activities.add(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity is LibActivity<*>) synchronized(activities) {
                // Removing then adding moves an existing entry to the end without duplicating it;
                // for example, [A, B] becomes [B, A] when A resumes.
                activities.remove(activity)
                activities.add(activity)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            // No type check is needed, because remove does nothing for untracked activities.
            synchronized(activities) { activities.remove(activity) }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}
