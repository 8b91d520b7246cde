package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * A provider that can deliver the latest [ChargeState].
 */
interface ValueProvider2 {
    /**
     * Synchronous snapshot; use getFlow to observe later changes.
     */
    fun getCurrent(): ChargeState

    /**
     * Subscription
     */
    fun getFlow(): Flow<ChargeState>
}
