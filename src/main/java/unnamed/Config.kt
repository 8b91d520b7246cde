package unnamed

import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Guards what a subscriber may only do after accepting the subscription terms and conditions.
 * The startup checks ask [isTermsHandled]; screens run their action through [runIfAccepted],
 * which asks for the terms dialog instead when they are not accepted yet.
 */
interface Config {

    /**
     * True when the current subscription terms are accepted (or none need accepting).
     */
    suspend fun isTermsHandled(): Boolean

    /**
     * Runs [action] when the terms are handled; otherwise sends one event to [termsEvents], on
     * which the screen opens the terms dialog, and leaves [action] unrun.
     */
    suspend fun runIfAccepted(termsEvents: MutableSharedFlow<Unit>, action: suspend () -> Unit)

    /**
     * Forgets the remembered answer, so the next check asks the backend again.
     */
    fun clear()
}

/**
 * The subscription terms guard under the name the firmware checks and the charging view model
 * take it by.
 */
typealias SubscriptionTermsGuard = Config
