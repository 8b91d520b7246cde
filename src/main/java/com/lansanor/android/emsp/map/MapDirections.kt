/*
 * Builds the NavDirections that the map screen hands to the Navigation component. Each companion
 * function pairs one action id from ActionIds with the arguments its destination reads. Actions
 * with arguments return a private data class whose arguments getter packs its fields into a fresh
 * Bundle under fixed string keys, so those key strings must match the argument names the
 * destination expects. Callers see only the NavDirections interface. Nothing is cached or shared:
 * each call builds a new object, and each read of arguments builds a new Bundle.
 */
package com.lansanor.android.emsp.map

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy
import com.lansanor.android.emsp.view_legacy.HtmlTextView
import com.google.android.gms.maps.model.LatLng
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

/**
 * Holds no state of its own, and every entry point lives in the companion object, so callers write
 * MapDirections.route(...) without creating an instance.
 */
class MapDirections {

    companion object {

        /**
         * Actions that carry no arguments use ActionOnlyNavDirections with only the id.
         */
        fun maintenanceSheet(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToMaintenanceSheet)

        /**
         * Wraps the link in ReferralBottomSheet so that it reaches the sheet under the key
         * "referralLink".
         */
        fun referralSheet(referralLink: String): NavDirections = ReferralBottomSheet(referralLink)

        /**
         * As a data class, two instances with the same link are equal and hash alike, and the
         * private property keeps the link reachable only through the Bundle.
         */
        private data class ReferralBottomSheet(private val referralLink: String) : NavDirections {
            override val actionId get() = ActionIds.actionShowThgReferralBottomSheet
            // This is a getter, not a stored value, so every read returns a new Bundle and
            // changing one copy does not affect later reads.
            override val arguments get() = Bundle().apply {
                putString("referralLink", referralLink)
            }

            // Replaces the generated data class toString so that log output names the action
            // rather than the class.
            override fun toString() = "ShowThgReferralBottomSheet(referralLink=$referralLink)"
        }

        fun signUp(descriptionText: String): NavDirections = SignUp(descriptionText)

        private data class SignUp(private val descriptionText: String = "\"\"") : NavDirections {
            override val actionId get() = ActionIds.actionToSignUp
            override val arguments get() = Bundle().apply {
                putString("descriptionText", descriptionText)
            }

            override fun toString() = "ToSignUp(descriptionText=$descriptionText)"
        }

        /**
         * Both arguments may be null, and a null location or name is still written under its key
         * rather than left out.
         */
        fun route(initialLocation: LatLng?, locationName: String?): NavDirections =
            Route2(initialLocation, locationName)

        private data class Route2(
            private val initialLocation: LatLng?,
            private val locationName: String?
        ) : NavDirections {
            override val actionId get() = ActionIds.actionToRoute
            override val arguments get() = Bundle().apply {
                // The check looks at the declared type LatLng, not the runtime value, so every
                // call takes the same branch and a null initialLocation passes through the
                // nullable cast as a null entry.
                if (Parcelable::class.java.isAssignableFrom(LatLng::class.java)) {
                    putParcelable("initialLocation", initialLocation as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(LatLng::class.java)) {
                    putSerializable("initialLocation", initialLocation as Serializable?)
                } else {
                    // Reached only if LatLng implements neither interface. The exception is thrown
                    // when arguments is read, not when route() builds the object, so construction
                    // succeeds and the failure appears at navigation time.
                    throw UnsupportedOperationException(
                        LatLng::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putString("locationName", locationName)
            }

            override fun toString() = "ToRoute(initialLocation=$initialLocation, locationName=$locationName)"
        }

        fun networkErrorSheet(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToNetworkErrorSheet)

        fun retrySheet(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToRetrySheet)

        /**
         * newSessionStart defaults to false. For example, remoteCharge("L1", null, true, false)
         * yields locationId "L1", selectedEVSEId null, hasAppAccessMode true, isAccessModeUnknown
         * false and newSessionStart false.
         */
        fun remoteCharge(
            locationId: String, selectedEVSEId: String?, hasAppAccessMode: Boolean,
            isAccessModeUnknown: Boolean, newSessionStart: Boolean = false
        ): NavDirections = RemoteChargeFragment(
            locationId, selectedEVSEId, hasAppAccessMode,
            isAccessModeUnknown, newSessionStart
        )

        /**
         * Keeps the five values in the same order as the parameters of remoteCharge, where three
         * Booleans sit side by side, so a swap in a positional call still compiles.
         */
        private data class RemoteChargeFragment(
            private val locationId: String,
            private val selectedEVSEId: String?,
            private val hasAppAccessMode: Boolean,
            private val isAccessModeUnknown: Boolean,
            private val newSessionStart: Boolean
        ) : NavDirections {
            override val actionId get() = ActionIds.actionToRemoteChargeFragment
            // The key strings must match the names the remote charge destination reads, letter for
            // letter; if a key is renamed, that value goes missing at the destination.
            override val arguments get() = Bundle().apply {
                putString("locationId", locationId)
                // A null selectedEVSEId is stored as a null entry under its key, not omitted.
                putString("selectedEVSEId", selectedEVSEId)
                putBoolean("hasAppAccessMode", hasAppAccessMode)
                putBoolean("isAccessModeUnknown", isAccessModeUnknown)
                putBoolean("newSessionStart", newSessionStart)
            }

            // The + joins are there only for line length; the result is one string that lists all
            // five fields.
            override fun toString() = "ToRemoteChargeFragment(locationId=$locationId, selectedEVSEId=$selectedEVSEId" +
                    ", hasAppAccessMode=$hasAppAccessMode, isAccessModeUnknown=$isAccessModeUnknown" +
                    ", newSessionStart=$newSessionStart)"
        }

        /**
         * The defaults let a caller pass only the three texts. For example,
         * expiredContractDialog("T", "D", "OK") stores both second descriptions as null,
         * closeFragment and shouldShowCloseButton as false, icon and animationRes as 0,
         * centerDescriptionText and cancelable as true, and htmlTag as HtmlTextView.Tag.DEFAULT.
         */
        fun expiredContractDialog(
            titleText: String, descriptionText: String, buttonText: String, secondDescriptionText: String? = null,
            secondDescriptionHtml: String? = null, closeFragment: Boolean = false, shouldShowCloseButton: Boolean = false,
            icon: Int = 0, centerDescriptionText: Boolean = true,
            htmlTag: HtmlTextView.Tag = HtmlTextView.Tag.DEFAULT, cancelable: Boolean = true,
            animationRes: Int = 0
        ): NavDirections = ExpiredContractDialog(
            titleText, descriptionText, buttonText, secondDescriptionText, secondDescriptionHtml,
            closeFragment, shouldShowCloseButton, icon, centerDescriptionText, htmlTag, cancelable,
            animationRes
        )

        /**
         * Carries the same twelve fields, in the same order, as ErrorDialog. Only the action id
         * differs, so both dialogs receive Bundles with identical keys.
         */
        private data class ExpiredContractDialog(
            private val titleText: String,
            private val descriptionText: String,
            private val buttonText: String,
            private val secondDescriptionText: String?,
            private val secondDescriptionHtml: String?,
            private val closeFragment: Boolean,
            private val shouldShowCloseButton: Boolean,
            private val icon: Int,
            private val centerDescriptionText: Boolean,
            private val htmlTag: HtmlTextView.Tag,
            private val cancelable: Boolean,
            private val animationRes: Int
        ) : NavDirections {
            override val actionId get() = ActionIds.actionToExpiredContractDialog
            override val arguments get() = Bundle().apply {
                putString("titleText", titleText)
                putString("descriptionText", descriptionText)
                putString("buttonText", buttonText)
                // Both second descriptions are nullable and are written even when null, so the key
                // is present in the Bundle with no value.
                putString("secondDescriptionText", secondDescriptionText)
                putString("secondDescriptionHtml", secondDescriptionHtml)
                putBoolean("closeFragment", closeFragment)
                putBoolean("shouldShowCloseButton", shouldShowCloseButton)
                putInt("icon", icon)
                putBoolean("centerDescriptionText", centerDescriptionText)
                // The tag is non-null, so the cast is to a non-null type. If HtmlTextView.Tag
                // implements neither interface, no "htmlTag" entry is written and, unlike in
                // route, nothing is thrown.
                if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    putParcelable("htmlTag", htmlTag as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    putSerializable("htmlTag", htmlTag as Serializable)
                }
                putBoolean("cancelable", cancelable)
                putInt("animationRes", animationRes)
            }

            override fun toString() = "ToExpiredContractDialog(titleText=$titleText, descriptionText=$descriptionText" +
                    ", buttonText=$buttonText, secondDescriptionText=$secondDescriptionText" +
                    ", secondDescriptionHtml=$secondDescriptionHtml, closeFragment=$closeFragment" +
                    ", shouldShowCloseButton=$shouldShowCloseButton, icon=$icon" +
                    ", centerDescriptionText=$centerDescriptionText, htmlTag=$htmlTag" +
                    ", cancelable=$cancelable, animationRes=$animationRes)"
        }

        /**
         * Both arguments are optional. A call to tariffSelection() with no arguments stores null
         * under "expiredContractTariffId", and also under "tariffDownloadStrategy" when that type
         * is Parcelable or Serializable.
         */
        fun tariffSelection(
            expiredContractTariffId: String? = null,
            tariffDownloadStrategy: TariffsDownloadStrategy? = null
        ): NavDirections =
            TariffSelection(expiredContractTariffId, tariffDownloadStrategy)

        /**
         * The constructor defaults repeat those of tariffSelection, so building the class directly
         * gives the same Bundle.
         */
        private data class TariffSelection(
            private val expiredContractTariffId: String? = null,
            private val tariffDownloadStrategy: TariffsDownloadStrategy? = null
        ) : NavDirections {
            override val actionId get() = ActionIds.actionToTariffSelection
            override val arguments get() = Bundle().apply {
                putString("expiredContractTariffId", expiredContractTariffId)
                // The nullable cast lets a missing strategy pass through as a null entry instead
                // of failing the cast.
                if (Parcelable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
                    putParcelable("tariffDownloadStrategy", tariffDownloadStrategy as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(TariffsDownloadStrategy::class.java)) {
                    putSerializable("tariffDownloadStrategy", tariffDownloadStrategy as Serializable?)
                }
            }

            override fun toString() = "ToTariffSelection(expiredContractTariffId=$expiredContractTariffId" +
                    ", tariffDownloadStrategy=$tariffDownloadStrategy)"
        }

        /**
         * Carries no arguments, like the other ActionOnlyNavDirections actions here.
         */
        fun helpSheet(): NavDirections = ActionOnlyNavDirections(ActionIds.actionToHelpSheet)

        /**
         * Takes the same parameters and defaults as expiredContractDialog; the result differs only
         * in its action id, ActionIds.actionToErrorDialog.
         */
        fun errorDialog(
            titleText: String, descriptionText: String, buttonText: String, secondDescriptionText: String? = null,
            secondDescriptionHtml: String? = null, closeFragment: Boolean = false, shouldShowCloseButton: Boolean = false,
            icon: Int = 0, centerDescriptionText: Boolean = true,
            htmlTag: HtmlTextView.Tag = HtmlTextView.Tag.DEFAULT, cancelable: Boolean = true,
            animationRes: Int = 0
        ): NavDirections = ErrorDialog(
            titleText, descriptionText, buttonText, secondDescriptionText, secondDescriptionHtml,
            closeFragment, shouldShowCloseButton, icon, centerDescriptionText, htmlTag, cancelable,
            animationRes
        )

        private data class ErrorDialog(
            private val titleText: String,
            private val descriptionText: String,
            private val buttonText: String,
            private val secondDescriptionText: String?,
            private val secondDescriptionHtml: String?,
            private val closeFragment: Boolean,
            private val shouldShowCloseButton: Boolean,
            private val icon: Int,
            private val centerDescriptionText: Boolean,
            private val htmlTag: HtmlTextView.Tag,
            private val cancelable: Boolean,
            private val animationRes: Int
        ) : NavDirections {
            override val actionId get() = ActionIds.actionToErrorDialog
            // The keys and their order match the Bundle of ExpiredContractDialog, so a change to a
            // shared key in one should be made in the other to keep the two dialogs in step.
            override val arguments get() = Bundle().apply {
                putString("titleText", titleText)
                putString("descriptionText", descriptionText)
                putString("buttonText", buttonText)
                putString("secondDescriptionText", secondDescriptionText)
                putString("secondDescriptionHtml", secondDescriptionHtml)
                putBoolean("closeFragment", closeFragment)
                putBoolean("shouldShowCloseButton", shouldShowCloseButton)
                putInt("icon", icon)
                putBoolean("centerDescriptionText", centerDescriptionText)
                // The same declared-type check as in ExpiredContractDialog. The Parcelable branch
                // is tested first, so it wins when the tag type implements both interfaces.
                if (Parcelable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    putParcelable("htmlTag", htmlTag as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HtmlTextView.Tag::class.java)) {
                    putSerializable("htmlTag", htmlTag as Serializable)
                }
                putBoolean("cancelable", cancelable)
                putInt("animationRes", animationRes)
            }

            // The label starts with "ToErrorDialog", which lets log lines tell this action apart
            // from the expired contract dialog, whose fields print identically.
            override fun toString() = "ToErrorDialog(titleText=$titleText, descriptionText=$descriptionText" +
                    ", buttonText=$buttonText, secondDescriptionText=$secondDescriptionText" +
                    ", secondDescriptionHtml=$secondDescriptionHtml, closeFragment=$closeFragment" +
                    ", shouldShowCloseButton=$shouldShowCloseButton, icon=$icon" +
                    ", centerDescriptionText=$centerDescriptionText, htmlTag=$htmlTag" +
                    ", cancelable=$cancelable, animationRes=$animationRes)"
        }
    }
}
