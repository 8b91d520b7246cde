package unnamed

import android.content.Context

/**
 * Keeps count of the app's started activities, so it knows whether the app is in the foreground.
 */
class ActivityTracker internal constructor(private val context: Context) {
    private var startedActivities = 0

    /** True while at least one activity of the app is started. */
    val isInForeground: Boolean
        get() = startedActivities > 0

    fun onStarted() {
        startedActivities++
    }

    fun onStopped() {
        if (startedActivities > 0) startedActivities--
    }
}

/**
 * Makes the app's [ActivityTracker].
 */
object ActivityTrackerFactory {
    fun create(context: Context): ActivityTracker = ActivityTracker(context.applicationContext)
}

/**
 * Reports the host activities' start and stop to the [tracker].
 */
class ActivityCallbacksImpl(
    private val tracker: ActivityTracker,
    private val featureFlags: FeatureFlags2
) : ActivityCallbacks {

    override fun onActivityStarted(activity: BaseActivity) {
        tracker.onStarted()
    }

    override fun onActivityStopped(activity: BaseActivity) {
        tracker.onStopped()
    }

    override fun onActivityResult(activity: BaseActivity, requestCode: Int, resultCode: Int) = Unit
}
