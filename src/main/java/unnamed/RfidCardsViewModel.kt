/*
 * Turns the wallet repository's state into flows for an RFID card screen and runs card actions in
 * the view model scope. The processing flag and the wallet state are combined into one screen
 * state, and the boolean visibility flows are mapped from it. The card list, the latest-changed
 * position and the subscription start date are mapped straight from the wallet state. Each card
 * action calls the repository, then emits a banner on success or a message-visibility event on
 * failure, through shared flows the view collects.
 */
package unnamed

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCardContainer
import com.lansanor.android.emsp.view.notification.banner.BannerDuration
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import java.util.Date

class RfidCardsViewModel(
    private val walletRepository: WalletRepository,
    private val featureFlagManager: FeatureFlagManager,
    private val dispatcherProvider: DispatcherProvider = DefaultDispatcherProvider()
) : BaseViewModel4(), CoroutineLauncher {

    companion object {
        /**
         * Only cards with these statuses are listed by cards, and only they can put the screen
         * into Normal; cards with any other status are ignored by both.
         */
        private val CARD_MESSAGE_STATES = setOf(
            RfidCard.State.Active,
            RfidCard.State.Inactive,
            RfidCard.State.ReadyToPair
        )
    }

    override val isWalletReadyFlow: Flow<Boolean> = walletRepository.isProcessing()

    // Derives the screen state from the processing flag and the wallet state
    private val cardScreenStateFlow: Flow<CardScreenState> = combine(
        isWalletReadyFlow,
        walletRepository.state
    ) { isProcessing, state ->
        when {
            // Branch order matters: the error flag wins over everything, then any listable card,
            // then a subscription. Example: one Inactive card plus a subscription gives Normal,
            // while only non-listed cards plus a subscription give NoPairedCard.
            state.errorRetry -> CardScreenState.Error
            state.rfidCards.any { it.status in CARD_MESSAGE_STATES } -> CardScreenState.Normal
            state.subscriptions.isNotEmpty() -> CardScreenState.NoPairedCard
            // Loading needs both an empty card list and a true processing flag. Non-listed cards
            // with no subscription fall through to Error.
            state.rfidCards.isEmpty() ->
                if (isProcessing) CardScreenState.Loading else CardScreenState.Empty

            else -> CardScreenState.Error
        }
    }

    override val bannerContentEvents = EventChannels.createSharedFlow<ElliBannerView.Content>()
    override val messageVisibilityEvents = EventChannels.createSharedFlow<Int>()
    override val isEmpty: Flow<Boolean> = cardScreenStateFlow.map { it == CardScreenState.Empty }
    override val isNoCard: Flow<Boolean> = cardScreenStateFlow.map { it == CardScreenState.NoCard }

    override val isNoPairedCard: Flow<Boolean> = cardScreenStateFlow.map {
        it == CardScreenState.NoPairedCard
    }

    override val isNormal: Flow<Boolean> = cardScreenStateFlow.map { it == CardScreenState.Normal }
    override val isError: Flow<Boolean> = cardScreenStateFlow.map { it == CardScreenState.Error }
    /**
     * False during Loading and Error, and true for Empty, NoPairedCard and Normal.
     */
    override val isAvailable: Flow<Boolean> = cardScreenStateFlow.map {
        it != CardScreenState.Loading && it != CardScreenState.Error
    }

    /**
     * The pair-button flag is computed once per state emission and shared by every card. The
     * feature flag is read at that moment, so a change to it shows only on the next wallet state.
     */
    override val cards: Flow<List<RfidCardContainer>> = walletRepository.state.map { state ->
        val showFrequencyInfoOnPairCard = state.isWalletTypePersonal() &&
                state.isThirdPartyWallet() &&
                !state.isWalletPaused() &&
                featureFlagManager.isFeatureEnabled(ConsentType.rfidCardsFeature())

        state.rfidCards
            .filter { it.status in CARD_MESSAGE_STATES }
            .map { card ->
                RfidCardContainer(
                    rfidCard = card,
                    showPairButton = showFrequencyInfoOnPairCard,
                    noPairCardDisclaimerVisible = state.isWalletTypePersonal() && !state.isWalletPaused()
                )
            }
    }

    override val cardNumberSubmissionFormatState = EventChannels
        .createSharedFlow<String>()

    /**
     * Picks the card with the newest updatedAt, skipping cards without one, and returns its index
     * in the unfiltered list. That index can differ from the card's position in cards when
     * non-listed cards come before it. Example: updatedAt values null, t1 and t3 at indices 0 to 2
     * give 2. Null when no card has a timestamp.
     */
    override val latestAddedOrDeletedCardPosition: Flow<Int?> = walletRepository.state.map { state ->
        state.rfidCards
            .filter { it.updatedAt != null }
            .maxByOrNull { it.updatedAt!! }
            ?.let { card -> state.rfidCards.indexOf(card) }
    }

    /**
     * Only the first subscription's start date is used; null when the wallet has no subscriptions.
     */
    override val subscriptionStartDate: Flow<Date?> = walletRepository.state.map { state ->
        state.subscriptions.firstOrNull()?.startDate
    }

    /**
     * Every card of the wallet, in the repository's order; the charge-at-home history filters its
     * records by them.
     */
    fun rfidCards(): Flow<List<RfidCard>> = walletRepository.state.map { it.rfidCards }

    override fun unblockCard(card: RfidCard) {
        // The action runs in viewModelScope, which is cancelled when the view model is cleared.
        launchInScope(viewModelScope) {
            val apiResult = walletRepository.unblockCard(card.id)
            when (apiResult) {
                is ApiResult.Success -> {
                    bannerContentEvents.emit(
                        ElliBannerView.Content.create(
                            R.string.connector_status_unknown,
                            icon = DrawableResources.ic_card_unblock
                        )
                    )
                }

                is ApiResult.Failure -> hideCardsIfNeeded()
            }
        }
    }

    override fun processCardSubmission(cardNumber: String) {
        launchInScope(viewModelScope) {
            // Reads the current wallet state once. The number is passed on only for a personal
            // wallet that is not paused; otherwise it is dropped without any event.
            val state = walletRepository.state.first()
            if (state.isWalletTypePersonal() && !state.isWalletPaused()) {
                cardNumberSubmissionFormatState.emit(cardNumber)
            }
        }
    }

    override fun unpairCard(cardNumber: String) {
        launchInScope(viewModelScope) {
            val apiResult = walletRepository.pairCard(cardNumber)
            when (apiResult) {
                is ApiResult.Success -> {
                    // Unlike the block and unblock banners, this success banner has no icon.
                    bannerContentEvents.emit(
                        ElliBannerView.Content.create(
                            R.string.connector_plug_completed_generic
                        )
                    )
                }

                is ApiResult.Failure -> hideCardsIfNeeded()
            }
        }
    }

    override fun blockCard(card: RfidCard) {
        launchInScope(viewModelScope) {
            val apiResult = walletRepository.blockCard(card.id)
            when (apiResult) {
                is ApiResult.Success -> {
                    bannerContentEvents.emit(
                        ElliBannerView.Content.create(
                            R.string.connector_reservation_state_missing,
                            icon = DrawableResources.ic_card_block
                        )
                    )
                }

                is ApiResult.Failure -> hideCardsIfNeeded()
            }
        }
    }

    override fun refresh() {
        launchInScope(viewModelScope) {
            // Refreshing only clears the repository's cards; the derived flows follow whatever
            // state the repository emits next.
            walletRepository.clearCards()
        }
    }

    /**
     * Called on every failed card action. It is not a suspend function, so it uses emitValue where
     * the success branches use the suspending emit.
     */
    private fun hideCardsIfNeeded() {
        messageVisibilityEvents.emitValue(R.string.rfid_card_updated)
    }

}
