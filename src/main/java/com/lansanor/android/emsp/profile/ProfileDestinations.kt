/*
 * Builds navigation directions for the profile area through the companion's factories.
 * Destinations with no arguments use ActionOnlyNavDirections, which carries only an action id. The
 * rest use private data classes that put their fields into a Bundle built anew on each read of
 * arguments, under keys that must match the destination's declared argument names. Action ids come
 * partly from ActionIds and partly from R.id. Many later factories only call an earlier one with
 * fixed arguments, so they reach the same destination and, for the data-class ones, produce equal
 * objects.
 */
package com.lansanor.android.emsp.profile

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import java.io.Serializable
import unnamed.ActionIds
import unnamed.R
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

class ProfileDestinations {

    companion object {
        fun overview(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToOverview)

        fun details(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToDetails)

        fun activeSubscription(isModal: Boolean = false): NavDirections =
            ToActiveSubscription(isModal = isModal)

        fun carDescription(source: String): NavDirections = ToCarDescription(source = source)

        fun contract(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToContract)

        fun payment(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToPayment)

        /**
         * showSignUp defaults to false here; toAuthSignUp, toSignIn and login differ only in this
         * flag, and toSignIn always passes false.
         */
        fun login(showSignUp: Boolean = false): NavDirections = ToLogin(showSignUp = showSignUp)

        fun logout(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToLogout)

        /**
         * isFromOnboarding defaults to true, while toLegacySignUp passes false, so callers that
         * omit the flag get the onboarding variant.
         */
        fun signUp(isFromOnboarding: Boolean = true): NavDirections =
            ToSignUp(isFromOnboarding = isFromOnboarding)

        fun help(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToHelp)

        fun settings(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToSettings)

        /**
         * Both arguments are optional; with the defaults the direction still writes both keys.
         */
        fun tariffSelection(
            expiredContractTariffId: String? = null,
            tariffDownloadStrategy: TariffsDownloadStrategy? = null
        ): NavDirections = ToTariffSelection(expiredContractTariffId, tariffDownloadStrategy)

        fun profile(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToProfile)

        fun webViewer(link: String): NavDirections =
            ToWebViewer(link)

        /** The car set-up, started from [source] (a [unnamed.CarOrigin] value). */
        fun toCar(source: String): NavDirections = carDescription(source)

        /**
         * Uses R.id directly rather than ActionIds, as do toChargeCard, toAbout and toStart.
         */
        fun toChargeCards(): NavDirections = ActionOnlyNavDirections(R.id.actionToChargeCards)

        fun toChargeCard(cardId: String): NavDirections = ToChargeCard(cardId)

        /** Auth0 sign-up (or sign-in when [showSignUp] is false) in the browser. */
        fun toAuthSignUp(showSignUp: Boolean): NavDirections = login(showSignUp)

        /** The app's own registration form, not from onboarding. */
        fun toLegacySignUp(): NavDirections = signUp(false)

        /**
         * Same as toAuthSignUp(false) and login(), so all three produce equal ToLogin directions.
         */
        fun toSignIn(): NavDirections = login(false)

        fun toSupport(): NavDirections = help()

        fun toBilling(): NavDirections = payment()

        fun toAccountDetails(): NavDirections = details()

        fun toDocuments(): NavDirections = settings()

        fun toAbout(): NavDirections = ActionOnlyNavDirections(R.id.actionToAbout)

        /** Back to the app's start, which routes to the first screen again. */
        fun toStart(): NavDirections = ActionOnlyNavDirections(R.id.actionToStart)

        /**
         * toSubscriptionOffers and toNewContract both return tariffSelection() with no expired
         * tariff and no download strategy, so the navigator cannot tell them apart.
         */
        fun toSubscriptionOffers(): NavDirections = tariffSelection()

        fun toContractDetails(): NavDirections = contract()

        fun toNewContract(): NavDirections = tariffSelection()
    }

    private data class ToChargeCard(
        private val cardId: String,
    ) : NavDirections {
        override val actionId: Int = R.id.actionToChargeCard

        override val arguments: Bundle get() = Bundle().apply {
            putString("cardId", cardId)
        }
    }

    private data class ToActiveSubscription(
        private val isModal: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionToActiveSubscription

        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isModal", isModal)
        }
    }

    private data class ToCarDescription(
        private val source: String,
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionToCarDescription

        override val arguments: Bundle get() = Bundle().apply {
            putString("source", source)
        }
    }

    private data class ToSignUp(
        private val isFromOnboarding: Boolean = true,
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionToSignUp

        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("isFromOnboarding", isFromOnboarding)
        }
    }

    private data class ToLogin(
        private val showSignUp: Boolean = false,
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionToLogin

        override val arguments: Bundle get() = Bundle().apply {
            putBoolean("showSignUp", showSignUp)
        }
    }

    private data class ToTariffSelection(
        private val expiredContractTariffId: String? = null,
        private val tariffDownloadStrategy: TariffsDownloadStrategy? = null
    ) : NavDirections {
        override val actionId: Int = ActionIds.actionToTariffSelection
        override val arguments: Bundle get() = Bundle().apply {
            // putString accepts null, so an absent tariff id is still stored under its key.
            putString("expiredContractTariffId", expiredContractTariffId)
            // The branch is chosen by the strategy's class, not its value, and the nullable casts
            // let a null strategy pass through; if the class is neither Parcelable nor
            // Serializable, the key is left out.
            if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
                putParcelable("tariffDownloadStrategy", tariffDownloadStrategy as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
                putSerializable("tariffDownloadStrategy", tariffDownloadStrategy as Serializable?)
            }
        }
    }

    /**
     * The about:blank default applies only when the class is built without a link; webViewer
     * always passes one.
     */
    private data class ToWebViewer(
        private val link: String = "about:blank",
    ) : NavDirections {

        override val actionId: Int = ActionIds.actionToWebViewer

        override val arguments: Bundle get() = Bundle().apply {
            putString("link", link)
        }
    }
}
