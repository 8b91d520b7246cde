/*
 * Keeps a list of stored payment cards and an error message, and publishes each new snapshot to
 * observers through a shared flow. A separate boolean flow reports whether an operation is
 * running. Card and billing-address operations call a remote API, and the card operations call
 * reload after a successful call. Reload looks up the user, then fetches the stored payment
 * methods and emits a fresh snapshot. stateFlow keeps the latest snapshot, so a failure can keep
 * the old cards and replace only the error.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.ChargeAndPayAddress
import com.lansanor.android.emsp.network.api.identity.models.User
import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.MutableStateFlow

class PaymentCardsViewModel(
    private val paymentApi: PaymentApi,
    private val identityApi: AccountService,
    private val brinoviaInitializer: BrinoviaInitializer
) : PaymentCardStore, LoginStateHandler {

    /**
     * Observers only see what is emitted here, while stateFlow is read back to build the next
     * snapshot, so each change sets stateFlow and then emits it.
     */
    private val stateChannel = createSharedFlow<State>()
    private val stateFlow = MutableStateFlow<State>(State())

    /**
     * Each operation sets this flag and clears it in finally, so it resets on early return or
     * exception. Because reload has its own finally, the flag goes false before the calling method
     * returns.
     */
    private val loadingFlow = MutableStateFlow(false)

    override fun observeSavable(): MutableSharedFlow<Boolean> = loadingFlow

    /**
     * Cards and error come from the same emitted snapshot, so one emission updates both streams.
     */
    override fun observeCardStatus(): Flow<UiText?> = stateChannel.map { it.error }

    override fun observeCards(): Flow<List<PaymentOptionsItem>> = stateChannel.map { it.cards }

    /**
     * The argument is not read, so any login change empties both cards and error.
     */
    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        stateFlow.value = State()
        stateChannel.emit(stateFlow.value)
    }

    override suspend fun deleteCard(card: PaymentOptionsItem): Boolean {
        loadingFlow.value = true
        try {
            val option = paymentApi.updatePaymentOption(card)
            // On failure nothing is reloaded and no error is published, so the caller only gets
            // false.
            if (option !is ApiResult.Success) {
                return false
            }

            reload()

            return true
        } finally {
            loadingFlow.value = false
        }
    }

    override suspend fun selectCard(card: PaymentOptionsItem): Boolean {
        loadingFlow.value = true

        try {
            val option = paymentApi.getPaymentOption(card.reference)
            if (option !is ApiResult.Success) {
                return false
            }

            reload()

            return true
        } finally {
            loadingFlow.value = false
        }
    }

    override suspend fun saveBillingAddress(billingAddress: ChargeAndPayAddress): Boolean {
        loadingFlow.value = true
        try {
            return brinoviaInitializer.updateBillingAddress(billingAddress)
                .fold(
                    ifSuccess = { true },
                    ifFailure = { failure ->
                        stateFlow.value = stateFlow.value.copy(error = EventSender.toUiText(failure))
                        stateChannel.emit(stateFlow.value)

                        false
                    }
                )
        } finally {
            loadingFlow.value = false
        }
    }

    private suspend fun loadCurrentUser(): User? {
        val result = identityApi.getUser()
        // Any non-success result counts as no user.
        return if (result is ApiResult.Success) result.value else null
    }

    override suspend fun reload() {
        loadingFlow.value = true
        try {
            // The snapshot is captured before the suspending calls, and failure branches copy it.
            // A success with null paymentOptions yields an empty list and clears the error.
            val oldValue = stateFlow.value
            // Without a signed-in user the cards are kept and only the error is set
            stateFlow.value = loadCurrentUser()?.let { user ->
                paymentApi.fetchStoredPaymentMethods().fold(
                    ifSuccess = {
                        State(cards = it.paymentOptions ?: emptyList(), error = null)
                    },
                    ifFailure = {
                        oldValue.copy(error = EventSender.toUiText(it))
                    }
                )
            } ?: oldValue.copy(error = UiText.ResourceLabel(R.string.error_not_logged_in))
            // The snapshot is emitted on every path, even when it is unchanged.
            stateChannel.emit(stateFlow.value)
        } finally {
            loadingFlow.value = false
        }
    }

    /**
     * Kept as a data class so copy can replace a single field.
     */
    private data class State(
        val cards: List<PaymentOptionsItem> = emptyList(),
        val error: UiText? = null,
    )
}
