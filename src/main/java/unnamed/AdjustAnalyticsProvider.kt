/*
 * Connects the app's tracker interface to the Adjust SDK. initialize maps the configured
 * environment to Adjust's sandbox or production constant, applies the enabled flag, starts the SDK
 * with the application context and the API key as app token, and registers activity lifecycle
 * callbacks. trackEvent then forwards only events that carry an Adjust token.
 */
package unnamed

import android.app.Application
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent

class AdjustAnalyticsProvider : TransitionSpec(TrackerType.Initial) {

    override var state: TrackerState = TrackerState.Default

    override fun initialize(config: TrackerConfiguration) {
        config.apply {
            val baseApp = getApplicationContext() as Application
            val environment = when (getEnvironment()) {
                Environment2.SANDBOX -> AdjustConfig.ENVIRONMENT_SANDBOX
                Environment2.PRODUCTION -> AdjustConfig.ENVIRONMENT_PRODUCTION
            }
            setEnabled(isEnabled())
            val adjustConfig = AdjustConfig(
                /* context = */ baseApp,
                /* appToken = */ getApiKey(),
                /* environment = */ environment
            )
            Adjust.initSdk(adjustConfig)
            baseApp.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        }
    }

    override fun setEnabled(enabled: Boolean) {
        if (enabled) Adjust.enable() else Adjust.disable()
    }

    override fun trackEvent(event: TrackingEvent) {
        // An event whose adjustEventToken is null is dropped, and nothing is sent to Adjust for
        // it.
        event.adjustEventToken()?.let { token ->
            Adjust.trackEvent(AdjustEvent(token))
        }
    }
}
