package unnamed

import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.core.ServerZone
import com.amplitude.core.events.BaseEvent

/** Creates the client of the app's own tracker from its [TrackerConfiguration] (see [ConfigClientFactory]). */
interface ClientFactory {
    fun createClient(config: TrackerConfiguration): ClientResult
}

/** What [ClientFactory.createClient] gives: the client. */
sealed class ClientResult {
    data class Success(val client: Client) : ClientResult()
}

/** The tracker's client as [ClientListener] uses it: the opt-out, the user and the events. */
interface Client {
    val consent: Consent

    /** Sets the signed-in user's id; null clears it. */
    fun setUser(userId: String?)

    fun trackEvent(eventName: EventName, eventProperties: Map<String, Any>)
}

/** The client's consent: an opted-out client sends nothing. */
interface Consent {
    fun setOptedOut(optedOut: Boolean)
}

/** The Amplitude SDK's client, with the calls of [Client]. */
class ConfigClient(configuration: Configuration) : Amplitude(configuration), Client {

    override val consent: Consent = object : Consent {
        override fun setOptedOut(optedOut: Boolean) {
            this@ConfigClient.configuration.optOut = optedOut
        }
    }

    override fun setUser(userId: String?) {
        setUserId(userId)
    }

    override fun trackEvent(eventName: EventName, eventProperties: Map<String, Any>) {
        track(eventName.value, eventProperties)
    }
}

/** The SDK's [Configuration] with the settings [ConfigClientFactory] gives. */
@Suppress("DEPRECATION")
fun ClientConfiguration(
    apiKey: String,
    context: Context,
    flushIntervalMillis: Int,
    optOut: Boolean,
    amplitudeServerZone: ServerZone,
    trackingSessionEvents: Boolean,
): Configuration = Configuration(
    apiKey = apiKey,
    context = context,
    flushIntervalMillis = flushIntervalMillis,
    optOut = optOut,
    serverZone = amplitudeServerZone,
).apply { this.trackingSessionEvents = trackingSessionEvents }

/** The SDK's server zones. */
object Region {
    val EU = ServerZone.EU
}

/** The Amplitude event base, as the SDK's event pipeline queues it ([EventQueueMessage]). */
typealias Source = BaseEvent

/** [TrackerConfiguration]'s values under the names [ConfigClientFactory] reads. */
val TrackerConfiguration.apiKey: String get() = getApiKey()
val TrackerConfiguration.applicationContext: Context get() = getApplicationContext()
val TrackerConfiguration.isEnabled: Boolean get() = isEnabled()
