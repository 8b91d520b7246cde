package com.lansanor.android.emsp.profile

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import java.io.Serializable
import unnamed.ActionIds
import unnamed.e4
import unnamed.vl6

/**
 * Destinations reached from the profile. The ones that take arguments use the private types below,
 * which put those arguments in a bundle under fixed keys.
 */
class ProfileDestinations {

    companion object {
        fun overview(): vl6 = e4(ActionIds.actionToOverview)

        fun details(): vl6 = e4(ActionIds.actionToDetails)

        fun activeSubscription(isModal: Boolean = false): vl6 =
            ToActiveSubscription(isModal = isModal)

        fun carDescription(source: String): vl6 = ToCarDescription(source = source)

        fun contract(): vl6 = e4(ActionIds.actionToContract)

        fun payment(): vl6 = e4(ActionIds.actionToPayment)

        fun login(showSignUp: Boolean = false): vl6 = ToLogin(showSignUp = showSignUp)

        fun logout(): vl6 = e4(ActionIds.actionToLogout)

        /**
         * Unlike login, this defaults to true. Callers from outside onboarding must pass false.
         */
        fun signUp(isFromOnboarding: Boolean = true): vl6 =
            ToSignUp(isFromOnboarding = isFromOnboarding)

        fun help(): vl6 = e4(ActionIds.actionToHelp)

        fun settings(): vl6 = e4(ActionIds.actionToSettings)

        fun tariffSelection(
            expiredContractTariffId: String? = null,
            tariffDownloadStrategy: TariffsDownloadStrategy? = null
        ): vl6 = ToTariffSelection(expiredContractTariffId, tariffDownloadStrategy)

        fun profile(): vl6 = e4(ActionIds.actionToProfile)

        fun webViewer(link: String): vl6 =
            ToWebViewer(link)
    }

    private data class ToActiveSubscription(
        private val isModal: Boolean = false,
    ) : vl6 {
        private val actionId: Int = ActionIds.actionToActiveSubscription

        override fun a() = Bundle().apply {
            putBoolean("isModal", isModal)
        }

        override fun b(): Int = actionId
    }

    private data class ToCarDescription(
        private val source: String,
    ) : vl6 {
        private val actionId: Int = ActionIds.actionToCarDescription

        override fun a() = Bundle().apply {
            putString("source", source)
        }

        override fun b(): Int = actionId
    }

    private data class ToSignUp(
        private val isFromOnboarding: Boolean = true,
    ) : vl6 {
        private val actionId: Int = ActionIds.actionToSignUp

        override fun a() = Bundle().apply {
            putBoolean("isFromOnboarding", isFromOnboarding)
        }

        override fun b(): Int = actionId
    }

    private data class ToLogin(
        private val showSignUp: Boolean = false,
    ) : vl6 {
        private val actionId: Int = ActionIds.actionToLogin

        override fun a() = Bundle().apply {
            putBoolean("showSignUp", showSignUp)
        }

        override fun b(): Int = actionId
    }

    private data class ToTariffSelection(
        private val expiredContractTariffId: String? = null,
        private val tariffDownloadStrategy: TariffsDownloadStrategy? = null
    ) : vl6 {
        private val actionId: Int = ActionIds.actionToTariffSelection
        override fun a() = Bundle().apply {
            // A null id is still stored, so the key is always present.
            putString("expiredContractTariffId", expiredContractTariffId)
            // The nullable casts let a null strategy be stored under the key as null. If
            // TariffsDownloadStrategy is neither Parcelable nor Serializable, the key is left out
            // with no error.
            if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
                putParcelable("tariffDownloadStrategy", tariffDownloadStrategy as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
                putSerializable("tariffDownloadStrategy", tariffDownloadStrategy as Serializable?)
            }
        }

        override fun b(): Int = actionId
    }

    /**
     * The default applies only when no link is given; webViewer always passes one.
     */
    private data class ToWebViewer(
        private val link: String = "about:blank",
    ) : vl6 {

        private val actionId: Int = ActionIds.actionToWebViewer

        override fun a() = Bundle().apply {
            putString("link", link)
        }

        override fun b(): Int = actionId
    }
}
