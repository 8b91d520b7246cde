package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * Strategy that turns the number of subscribers into a flow of [SharingCommand]s.
 */
fun interface Dispatchers2 {
    /**
     * Produces a command flow.
     */
    fun command(subscriptionCount: StateFlow<Int>): Flow<SharingCommand>

    /**
     * Eagerly and Lazily are created once and shared by every caller; whileSubscribed builds a new
     * strategy on each call.
     */
    companion object {
        /**
         * Creates a strategy driven by the subscription count.
         *
         * @param stopTimeoutMillis delay in milliseconds; defaults to zero.
         * @param replayExpirationMillis delay in milliseconds; defaults to [Long.MAX_VALUE].
         */
        fun whileSubscribed(
            stopTimeoutMillis: Long = 0,
            replayExpirationMillis: Long = Long.MAX_VALUE
        ): Dispatchers2 = SubscriptionSharing(
            stopTimeoutMillis,
            replayExpirationMillis
        )

        /** Shared eager strategy instance. */
        val Eagerly: Dispatchers2 = EagerSharingStart()

        /** Shared lazy strategy instance. */
        val Lazily: Dispatchers2 = LazySharingStart()
    }
}
