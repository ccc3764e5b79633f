package com.zendavel.mobile.qumagieV2.connectionnotice.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.zendavel.mobile.qumagieV2.connectionnotice.StartedActivityCounter

/**
 * Registered by the application: feeds every activity's start and stop to a
 * [StartedActivityCounter], so a screen can ask whether the app just came back to it.
 */
object StartedActivityCallbacks : Application.ActivityLifecycleCallbacks {

    private val counter = StartedActivityCounter()

    override fun onActivityStarted(activity: Activity) = counter.onStarted(activity)

    override fun onActivityStopped(activity: Activity) =
        counter.onStopped(activity, activity.isChangingConfigurations)

    /** True once per return from the background to [activity]. */
    fun consumeReturnedTo(activity: Activity): Boolean = counter.consumeReturnedTo(activity)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
