/*
 * Completes a tariff subscription by launching a name update in the given scope, resolving a card
 * pairing state, and then building a success view state and emitting it to the view model. The
 * launched name update is not awaited, so the view state can be emitted before it finishes. The
 * tariff name and start date come from subscription, or from defaultSubscription when it is null,
 * while the name update and card pairing both use defaultSubscription's id.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SubscriptionStateFlow(
    private val subscription: Subscription?,
    private val defaultSubscription: Subscription,
    private val viewModel: TariffSubscriptionViewModel,
    private val state: SubscriptionFormState
) {
    private class UpdateSubscriptionNameAction(
        private val state: SubscriptionFormState,
        private val viewModel: TariffSubscriptionViewModel,
        private val subscription: Subscription
    ) {

        suspend operator fun invoke() {
            // Only a shouldUpdateName of exactly true together with a non-empty name triggers the
            // API call, so a null flag counts as false.
            if (state.shouldUpdateName == true) {
                if (!state.subscriptionName.isNullOrEmpty()) {
                    viewModel.chargeAndPayApi.updateSubscriptionName(subscription.id, state.subscriptionName)
                }
            }
        }
    }

    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch {
            UpdateSubscriptionNameAction(state, viewModel, defaultSubscription).invoke()
        }
        val tariffName = (subscription ?: defaultSubscription).tariffName
        val startDate = (subscription ?: defaultSubscription).startDate
        viewModel.trackTariffSelection(tariffName)
        // With no card number, the state depends on canProceed and then on isCardOrdered; with a
        // card number, the card is paired, and a failed result has its error mapped into
        // PairingFailed.
        val pairingState: TariffPairingState = if (state.cardNumber == null) {
            // first() suspends until canProceed emits its first value.
            val canUserProceed = viewModel.canProceed.first()
            if (canUserProceed) TariffPairingState.Simple(tariffName) else { if (state.isCardOrdered) TariffPairingState.CardOrdered(
                tariffName
            ) else TariffPairingState.CardNotPaired(
                tariffName
            ) }
        } else when (val pairingResult = viewModel.chargeAndPayApi.pairCard(
            defaultSubscription.id, state.cardNumber)) {
            is ApiResult.Success -> TariffPairingState.Simple(tariffName)
            is ApiResult.Failure -> TariffPairingState.PairingFailed(
                tariffName, EventSender.mapError(pairingResult.error)
            )
        }
        val createSubscriptionState = viewModel.successResultFactory
            .create(viewModel.tariffFlow)
        // isNameUpdated uses isNullOrBlank while the action uses isNullOrEmpty, so a
        // whitespace-only name is sent but reported as not updated.
        val formattedState = createSubscriptionState.buildViewState(
            pairingState = pairingState, isNameUpdated = state.shouldUpdateName == true && !state.subscriptionName.isNullOrBlank(), expirationDate = startDate.toExpirationDate())
        viewModel.viewStateValue.emit(formattedState)
    }
}
