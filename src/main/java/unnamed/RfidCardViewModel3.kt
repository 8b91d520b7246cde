/*
 * Holds RFID card and subscription state and a loading flag for card operations. Blocking,
 * unblocking, fetching and pairing each ask the Navigator to create a subscriber, then call the
 * charge-and-pay API, and on success reload cards and subscriptions through refreshCards. The
 * loading flow is shared by every operation: each sets it true and resets it in finally, and the
 * nested clearCards call resets it in its own finally before the outer call returns.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PairCardResponse
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow

class RfidCardViewModel3(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val subscriber: Navigator
) : CardRepository, LoginStateHandler {

    override val state: MutableStateFlow<RfidCardsState> = MutableStateFlow(RfidCardsState())
    private val loading = MutableStateFlow(false)

    /**
     * The isLoggedIn value is not read, so any login change resets the state to an empty
     * RfidCardsState.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        state.value = RfidCardsState()
    }

    /**
     * This reloads cards rather than emptying them, and loading is reset even if refreshCards
     * throws.
     */
    override suspend fun clearCards() {
        loading.value = true
        try {
            refreshCards()
        } finally {
            loading.value = false
        }
    }

    override suspend fun blockCard(cardId: String): ApiResult<Unit> {
        loading.value = true
        return try {
            // If createSubscriber returns false, the API is not called and a Failure is returned,
            // with loading still reset.
            if (subscriber.createSubscriber()) {
                chargeAndPayApi.deleteRfidCard(cardId).also {
                    if (it is ApiResult.Success) {
                        clearCards()
                    }
                }
            } else {
                ApiResult.Failure(Exception("Could not create Subscriber"))
            }
        } finally {
            loading.value = false
        }

    }

    override suspend fun unblockCard(cardId: String): ApiResult<Unit> {
        loading.value = true
        return try {
            if (subscriber.createSubscriber()) {
                chargeAndPayApi.activateRfidCard(cardId).also {
                    if (it is ApiResult.Success) {
                        clearCards()
                    }
                }
            } else {
                ApiResult.Failure(Exception("Could not create Subscriber"))
            }
        } finally {
            loading.value = false
        }
    }

    override suspend fun fetchRfidCard(cardId: String): ApiResult<RfidCard> {
        loading.value = true
        return try {
            if (subscriber.createSubscriber()) {
                // The returned card is the API result itself, and a successful fetch also triggers
                // a full reload of the state.
                chargeAndPayApi.getRfidCard(cardId).also {
                    if (it is ApiResult.Success) {
                        clearCards()
                    }
                }
            } else {
                ApiResult.Failure(Exception("Could not create Subscriber"))
            }
        } finally {
            loading.value = false
        }
    }

    override suspend fun pairCard(cardNumber: String): ApiResult<PairCardResponse> {
        // Takes the first Active subscription from the current state. If there is none, for
        // example right after updateLoginState reset the state, it returns a Failure before
        // loading is touched.
        val activeSubscriptionId =
            state.value.subscriptions.firstOrNull { it.status == Subscription.Status.Active }?.id
                ?: return ApiResult.Failure(IllegalStateException("Cannot pair a card until active subscription is available"))
        loading.value = true

        return try {
            if (subscriber.createSubscriber()) {
                chargeAndPayApi.pairCard(activeSubscriptionId, cardNumber).also {
                    if (it is ApiResult.Success) {
                        clearCards()
                    }
                }
            } else {
                ApiResult.Failure(Exception("Could not create Subscriber"))
            }
        } finally {
            loading.value = false
        }
    }

    /**
     * Hands out the mutable flow itself, so callers can also write to it.
     */
    override fun isProcessing(): MutableStateFlow<Boolean> = loading

    private suspend fun refreshCards() {
        coroutineScope {
            // The three calls run concurrently, and all are awaited before the state is written.
            val buildGraphDeferred = async { subscriber.createSubscriber() }
            val rfidCardDeferred = async { chargeAndPayApi.getRfidCards() }
            val subscriptionsDeferred = async { chargeAndPayApi.getSubscriptions() }

            val subscriberCreated = buildGraphDeferred.await()
            val rfidCards = rfidCardDeferred.await()
            val subscriptions = subscriptionsDeferred.await()

            if (subscriberCreated && rfidCards is ApiResult.Success && subscriptions is ApiResult.Success) {
                // A fresh state is built here, so errorRetry goes back to its default.
                state.value = RfidCardsState(
                    rfidCards = rfidCards.data,
                    subscriptions = subscriptions.data
                )
            } else {
                // Only errorRetry changes here. For example, if the subscriber and card calls
                // succeed but subscriptions fail, the previous lists stay and errorRetry becomes
                // true.
                state.value = state.value.copy(errorRetry = true)
            }
        }
    }
}
