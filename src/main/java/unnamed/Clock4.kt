package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * The subscription terms guard as the profile and RFID card screens take it: the [Config] guard
 * under two more method names, so every screen sees the same acceptance.
 */
interface Clock4 : Config {
    /**
     * True when the current subscription terms are accepted (or none need accepting).
     */
    suspend fun acceptsTerms(): Boolean

    /**
     * Runs [action] when the terms are accepted; otherwise emits once on [closeEvents], on which
     * the screen opens the terms dialog, and leaves [action] unrun.
     */
    suspend fun checkTerms(closeEvents: MutableSharedFlow<Unit>, action: suspend () -> Unit)
}

/**
 * [Clock4] on the app's [Config] terms guard.
 */
class Clock4Impl(private val config: Config) : Clock4, Config by config {

    override suspend fun acceptsTerms(): Boolean = config.isTermsHandled()

    override suspend fun checkTerms(closeEvents: MutableSharedFlow<Unit>, action: suspend () -> Unit) {
        config.runIfAccepted(closeEvents, action)
    }
}
