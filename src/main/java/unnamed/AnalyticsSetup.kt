package unnamed

import android.content.Context

/**
 * Start-up settings of the analytics trackers. Which trackers send anything is decided later by
 * the privacy choices (see AnalyticsModules); here the app only records whether this is the
 * production build, so that non-production builds can be told apart.
 */
object AnalyticsSetup {
    @Volatile
    var isProduction: Boolean = false
        private set

    fun initialize(context: Context, isProduction: Boolean) {
        this.isProduction = isProduction
    }
}
