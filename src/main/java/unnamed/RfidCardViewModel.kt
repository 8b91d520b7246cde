/*
 * Shows one RFID card, chosen by cardId from the repository's state flow, and runs the block,
 * unblock and pair requests for it. Most flows here are mapped from repository.state and reach the
 * screen through the base-class overrides near the end. Each request runs in viewModelScope. On
 * success it emits on the close flow, and on failure it emits an error banner on the banner flow.
 * Only message is held as state, so startPolling can read its current value.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStateImageResource
import com.lansanor.android.emsp.network.api.chargeAndPay.models.getStringResource
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class RfidCardViewModel(
    private val cardId: String,
    private val repository: CardRepository,
    private val featureFlags: FeatureFlags2,
    private val dispatcherProvider: DualProvider = DefaultDispatcherProvider(),
) : BaseImeViewModel(), CoroutineLauncher {

    /**
     * dismissFlow returns this flow, and navigateBack emits on it to close the screen.
     */
    private val onCloseEvent: MutableSharedFlow<Unit> = eventFlow()

    // Tells the screen to close
    private fun navigateBack() { EventChannels.emitValue(dismissFlow(), Unit) }

    /**
     * first throws NoSuchElementException when no card has cardId, so every flow mapped from card
     * fails for its collector in that case.
     */
    private val card = repository.state.map { cardState ->
        cardState.rfidCards.first { it.id == cardId }
    }

    override fun dismissFlow(): MutableSharedFlow<Unit> = onCloseEvent

    /**
     * Emits true only when the HOME_CHARGING_TIME_HINT flag is on and isCardPaymentReady passes.
     * It is recomputed each time either source emits.
     */
    val isClickable = combine(
        featureFlags.observeFeature(FeatureFlag.HOME_CHARGING_TIME_HINT),
        repository.state,
    ) { isTimeToCharge, cardState -> isTimeToCharge && CardStateChecks.isCardPaymentReady(cardState) }

    /**
     * Yields null when no subscription matches the card's subscriptionId, and title then becomes
     * the empty string.
     */
    private val subscription = repository.state.map { cardState ->
        val card = cardState.rfidCards.first { it.id == cardId }
        cardState.subscriptions.firstOrNull { it.id == card.subscriptionId }
    }
    val title = subscription.map { it?.tariffName.orEmpty() }

    /**
     * isExpandable and isLoopVisible both follow publicCharging, while isHeaderVisible is its
     * inverse.
     */
    val isExpandable = card.map { it.publicCharging }
    val isHeaderVisible = card.map { !it.publicCharging }

    val isLoopVisible = card.map { it.publicCharging }

    val isCountVisible = repository.state.map(CardStateChecks::isCardNotPaymentReady)
    val isLeftVisible = card.map { it.status != RfidCard.State.Active }

    val isOffline = repository.isProcessing()

    /**
     * Shared eagerly in viewModelScope with "" as the start value, so message.value can be read at
     * once and stays "" until the first card is found.
     */
    val message = card.map { it.number }.stateIn(viewModelScope, SharingStarted.Eagerly, "")

    private val countMessage = card.map { it.label }
    val statusText = card.map { it.status.getStringResource() }
    val count = card.map { it.status.getStateImageResource() }

    override fun reset() {
        viewModelScope.launch {
            // A success closes the screen. A failure keeps the screen open and shows an error
            // banner with a medium duration.
            when (repository.unblockCard(cardId)) {
                is ApiResult.Failure -> bannerFlow().emit(
                    ElliBannerView.Content(
                        ElliBannerView.Severity.Error,
                        UiText.Resource(R.string.rfid_card_unblock_error),
                        BannerDuration.MediumDuration,
                        R.drawable.ic_banner_error,
                    )
                )
                is ApiResult.Success -> navigateBack()
            }
        }
    }

    private val onMessageEvent: MutableSharedFlow<ElliBannerView.Content> = eventFlow()
    override fun bannerFlow(): MutableSharedFlow<ElliBannerView.Content> = onMessageEvent

    override fun startPolling() {
        viewModelScope.launch {
            // Pairs the card using the number currently held in message, which is "" if no card
            // has loaded yet.
            when (repository.pairCard(message.value)) {
                is ApiResult.Failure -> {
                    // The cards are cleared before the error banner is emitted.
                    repository.clearCards()
                    bannerFlow().emit(
                        ElliBannerView.Content.create(
                            R.string.rfid_card_pair_error,
                            icon = R.drawable.ic_banner_error,
                        )
                    )
                }

                is ApiResult.Success -> navigateBack()
            }
        }
    }

    override fun stopPolling() {
        viewModelScope.launch {
            // A success closes the screen, while a failure shows a banner with its own block-error
            // icon.
            when (repository.blockCard(cardId)) {
                is ApiResult.Failure -> bannerFlow().emit(
                    ElliBannerView.Content.create(
                        R.string.rfid_card_block_error,
                        icon = R.drawable.ic_banner_block_error,
                    )
                )
                is ApiResult.Success -> navigateBack()
            }
        }
    }

    // The screen reads the flows above through the base class's names.
    override fun titleFlow() = title
    override fun messageFlow() = message
    override fun maxCountFlow() = statusText
    override fun countFlow() = count
    override fun loadingFlow() = isOffline
    override fun enabledFlow() = isClickable
    override fun confirmedFlow() = isCountVisible
    override fun closableFlow() = isHeaderVisible
    override fun visibleFlow() = isExpandable
    override fun errorVisibleFlow() = isLoopVisible

    /** Ready means the card is active, the opposite of isLeftVisible. */
    override fun readyFlow() = isLeftVisible.map { !it }

    override fun refreshState() {
        viewModelScope.launch {
            // The call's result is not read, so this step shows no banner and does not close the
            // screen.
            repository.clearCards()
        }
    }
}
