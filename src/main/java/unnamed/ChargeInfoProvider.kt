package unnamed

import kotlinx.coroutines.flow.first

/**
 * What the remote charging screen keeps about the user between sessions: whether the notice of an
 * expired subscription was already given.
 */
interface ChargeInfoProvider {

    /**
     * True once the user was told that the subscription has expired.
     */
    suspend fun isExpiredSubscriptionHandled(): Boolean

    /**
     * Records that the user was told that the subscription has expired.
     */
    suspend fun setExpiredSubscriptionHandled()
}

/**
 * [ChargeInfoProvider] on the stored [UserPreferences].
 */
class ChargeInfoProviderImpl(private val userPreferences: UserPreferences) : ChargeInfoProvider {

    override suspend fun isExpiredSubscriptionHandled(): Boolean =
        userPreferences.expiredSubscriptionHandled().value.first()

    override suspend fun setExpiredSubscriptionHandled() {
        userPreferences.expiredSubscriptionHandled().set(true)
    }
}
