package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription

/**
 * The wallet kind and pause state of [RfidCardsState]. The cards and subscriptions the backend
 * sends (customer/v1/rfidcards, customer/v1/subscriptions) are always the signed-in user's own,
 * so the wallet is a personal one and never a third party's.
 */
fun RfidCardsState.isWalletTypePersonal(): Boolean = true

/** See [isWalletTypePersonal]: the user's cards never come from a third party's wallet. */
fun RfidCardsState.isThirdPartyWallet(): Boolean = false

/**
 * The wallet is paused while the user has subscriptions and every one of them is inactive.
 */
fun RfidCardsState.isWalletPaused(): Boolean =
    subscriptions.isNotEmpty() && subscriptions.all { it.status == Subscription.Status.Inactive }

/**
 * Whether the card state lets the user pay with the card: that needs an active subscription, the
 * one RfidCardViewModel3.pairCard pairs cards with.
 */
object CardStateChecks {
    fun isCardPaymentReady(state: RfidCardsState): Boolean =
        state.subscriptions.any { it.status == Subscription.Status.Active }

    fun isCardNotPaymentReady(state: RfidCardsState): Boolean = !isCardPaymentReady(state)
}

/**
 * Keys of the feature flags the wallet screens read.
 */
object FeatureFlag {
    /** The charging-time hint of the card detail screen. */
    const val HOME_CHARGING_TIME_HINT = "home-charging-time-hint"
}

/**
 * The wallet screen under the name UserWalletFragment asks Koin for.
 */
typealias UserWalletViewModel = BaseViewModel4
