package unnamed

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

class AdjustAnalyticsProvider : TransitionSpec(TrackerType.Initial) {

    override var state: TrackerState = TrackerState.Default

    override fun initialize(config: TrackerConfiguration) {
        config.apply {
            // Throws ClassCastException unless applicationContext is an Application, which
            // lifecycle registration needs.
            val baseApp = applicationContext as Application
            val environment = when (environment) {
                Environment.SANDBOX -> AdjustConfig.ENVIRONMENT_SANDBOX
                Environment.PRODUCTION -> AdjustConfig.ENVIRONMENT_PRODUCTION
            }
            Adjust.setEnabled(isEnabled)
            val adjustConfig = AdjustConfig(
                /* context = */ baseApp,
                /* appToken = */ apiKey,
                /* environment = */ environment
            )
            Adjust.onCreate(adjustConfig)
            // Each initialize call registers another set of callbacks, so repeated calls register
            // them more than once.
            baseApp.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        Adjust.setEnabled(enabled)
    }

    override fun trackEvent(event: TrackingEvent) {
        // Events without a token are dropped without any report.
        event.tokenFor()?.let { token ->
            Adjust.trackEvent(AdjustEvent(token))
        }
    }
}
