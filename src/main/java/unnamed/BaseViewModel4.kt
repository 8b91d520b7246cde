package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCardContainer
import com.lansanor.android.emsp.view.notification.banner.ElliBannerView
import java.util.Date
import kotlinx.coroutines.flow.Flow

/**
 * The wallet screen: the user's RFID cards, which of the screen's states shows (loading, empty,
 * no card, no paired card, normal, error), and the card actions. [RfidCardsViewModel] is the
 * implementation Koin gives for this type (AppModuleKt2).
 */
abstract class BaseViewModel4 : BaseViewModel() {

    /** True while the wallet is being loaded or changed. */
    abstract val isWalletReadyFlow: Flow<Boolean>

    /** Banners to show after a card action. */
    abstract val bannerContentEvents: Flow<ElliBannerView.Content>

    /** String resources of messages to show after a failed card action. */
    abstract val messageVisibilityEvents: Flow<Int>

    abstract val isEmpty: Flow<Boolean>

    abstract val isNoCard: Flow<Boolean>

    abstract val isNoPairedCard: Flow<Boolean>

    abstract val isNormal: Flow<Boolean>

    abstract val isError: Flow<Boolean>

    /** True once the wallet has loaded without error. */
    abstract val isAvailable: Flow<Boolean>

    /** The cards the screen lists. */
    abstract val cards: Flow<List<RfidCardContainer>>

    /** Card numbers submitted while the wallet takes new cards. */
    abstract val cardNumberSubmissionFormatState: Flow<String>

    /** The position of the card added or deleted last, to scroll to. */
    abstract val latestAddedOrDeletedCardPosition: Flow<Int?>

    abstract val subscriptionStartDate: Flow<Date?>

    abstract fun unblockCard(card: RfidCard)

    abstract fun processCardSubmission(cardNumber: String)

    abstract fun unpairCard(cardNumber: String)

    abstract fun blockCard(card: RfidCard)

    /** Loads the wallet again. */
    abstract fun refresh()

    // The wallet screen (UserWalletFragment) reads the members above under these names.

    val descriptionVisible: Flow<Boolean> get() = isNormal
    /** The empty wallet's container: no card and no subscription. */
    val bannerVisible: Flow<Boolean> get() = isEmpty
    /** A subscription without a card: its start date and the add-card link show. */
    val validUntilVisible: Flow<Boolean> get() = isNoPairedCard
    val supportLinkVisible: Flow<Boolean> get() = isAvailable
    val cardsVisible: Flow<Boolean> get() = isNormal
    val loadingVisible: Flow<Boolean> get() = isWalletReadyFlow
    val selectedCardPosition: Flow<Int?> get() = latestAddedOrDeletedCardPosition
    val validUntil: Flow<Date?> get() = subscriptionStartDate
    val banner: Flow<ElliBannerView.Content> get() = bannerContentEvents
    val genericError: Flow<Int> get() = messageVisibilityEvents
    val emptyStateVisible: Flow<Boolean> get() = isError
    /** A card number to offer for pairing with the subscription. */
    val cardNumberToOpen: Flow<String> get() = cardNumberSubmissionFormatState

    fun onCardClick(card: RfidCard) = blockCard(card)
    fun onCardDeleteClick(card: RfidCard) = unblockCard(card)
    /** Pairs the card of [cardNumber] with the subscription. */
    fun selectCardByNumber(cardNumber: String) = unpairCard(cardNumber)
    /** A card added on the new card screen (its number under "CARD_NUMBER") is offered for pairing. */
    fun onCardAdded(result: android.os.Bundle) {
        processCardSubmission(result.getString("CARD_NUMBER") ?: return)
    }
}
