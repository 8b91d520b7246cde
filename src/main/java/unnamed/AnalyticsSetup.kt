package unnamed

import android.content.Context
import com.lansanor.android.emsp.R

/**
 * Start-up of the analytics trackers. Every tracker starts switched off: which trackers send
 * anything is decided later by the privacy choices (see AnalyticsModules). Amplitude's project key is
 * the string resource amplitude_api_key. Adjust is set up only
 * when the build has an Adjust app token (string resource adjust_app_token).
 */
object AnalyticsSetup {
    @Volatile
    var isProduction: Boolean = false
        private set

    fun initialize(context: Context, isProduction: Boolean) {
        this.isProduction = isProduction
        val environment = if (isProduction) Environment2.PRODUCTION else Environment2.SANDBOX
        val appContext = context.applicationContext

        AnalyticsDispatcher.configureTracker(
            TransitionType.Default.id,
            TrackerConfiguration(environment, appContext, isEnabled = false, apiKey = appContext.getString(R.string.amplitude_api_key)),
        )
        val adjustToken = appContext.getString(R.string.adjust_app_token)
        if (adjustToken.isNotBlank()) {
            AnalyticsDispatcher.configureTracker(
                AnalyticsEvents.adjust(),
                TrackerConfiguration(environment, appContext, isEnabled = false, apiKey = adjustToken),
            )
        }
    }
}
