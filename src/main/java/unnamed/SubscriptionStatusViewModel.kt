/*
 * Surfaces an expired subscription to observers through a shared flow, guarded by a stored
 * preference flag. refresh() launches in viewModelScope, reads the flag, then fetches
 * subscriptions. On success it emits the chosen one into the flow that observeSubscription()
 * exposes, and only then sets the flag.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubscriptionStatusViewModel(
    private val userPreferences: UserPreferences,
    private val chargeAndPayApi: ChargeAndPayApi,
) : SubscriptionViewModel() {

    private val subscriptionFlow = createSharedFlow<Subscription>()

    override fun observeSubscription() =
        subscriptionFlow

    override fun refresh() {
        viewModelScope.launch {
            // Only handled once; the flag is set after a subscription has been emitted.
            if (userPreferences.expiredSubscriptionHandled().value.first()) return@launch

            // Both a failure and a null pick leave the flag unset, so the next refresh fetches
            // again.
            when (val result = chargeAndPayApi.getSubscriptions()) {
                is ApiResult.Success -> {
                    val subscription = findCurrentSubscription(result.value) ?: return@launch
                    observeSubscription().emit(subscription)
                    userPreferences.expiredSubscriptionHandled().set(true)
                }
                is ApiResult.Failure -> Unit
            }
        }
    }

    // Returns the first expired subscription, or null when any subscription is still active.
    private fun findCurrentSubscription(subscriptions: List<Subscription>): Subscription? {
        // Example: for [expired A, expired B] this picks A; for [expired A, active B] the function
        // returns null.
        val lastSubscription = subscriptions.firstOrNull { it.isExpired }
        return if (subscriptions.any { it.status == Subscription.Status.Active }) {
            null
        } else {
            lastSubscription
        }
    }
}
