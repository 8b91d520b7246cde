/*
 * Builds the navigation directions used to leave the charger settings screen. Factories in the
 * companion either wrap a bare action id in ActionOnlyNavDirections or create a private direction
 * class that pairs a fixed action id with one argument. Each of those classes builds its Bundle
 * again on every read of arguments and stores the value under the key "chargerId" or
 * "chargerName". Equality, hashing and toString are based on that single value.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import android.os.Bundle
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.Serializable
import androidx.navigation.ActionOnlyNavDirections
import unnamed.IdRes
import androidx.navigation.NavDirections

/**
 * Navigation directions from the charger settings screen.
 */
class SettingsNavigation {
    /**
     * Callers only ever receive NavDirections, and the concrete private classes stay hidden behind
     * these factories.
     */
    companion object {
        /**
         * Back, close and done take no arguments, so only the action id reaches the navigator.
         */
        fun back(): NavDirections = ActionOnlyNavDirections(IdRes.actionBack)
        fun close(): NavDirections = ActionOnlyNavDirections(IdRes.actionClose)
        fun chargerDetails(chargerId: ChargerId): NavDirections =
            ToChargerDetails(chargerId)
        fun authModeFragment(chargerId: ChargerId): NavDirections =
            ToChargerAuthModeFragment(chargerId)
        fun cardSettings(chargerId: ChargerId): NavDirections =
            ToCardSettings(chargerId)
        /**
         * Unlike the other charger targets, firmware settings takes the id as a plain String and
         * passes it with putString.
         */
        fun firmwareSettings(chargerId: String): NavDirections =
            ToFirmwareSettings(chargerId)
        /**
         * A null name is still written to the Bundle under "chargerName" rather than left out.
         */
        fun firmwareUpdateError(chargerName: String?): NavDirections =
            ToFirmwareUpdateErrorDialog(chargerName)
        fun done(): NavDirections = ActionOnlyNavDirections(IdRes.actionDone)
    }

    /** Arguments for action [IdRes.actionToChargerDetails].
     * @param[chargerId] the [ChargerId] passed as the "chargerId" argument
     */
    private class ToChargerDetails(
        private val chargerId: ChargerId,
    ) : NavDirections {
        /**
         * The put method is chosen by reflection on the ChargerId class at each read. Parcelable
         * is checked first, so a class that implements both interfaces is stored as a Parcelable.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                val chargerId = chargerId
                if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putParcelable("chargerId", chargerId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putSerializable("chargerId", chargerId as Serializable)
                } else {
                    // If ChargerId implements neither interface, every read of arguments throws,
                    // while constructing the direction does not.
                    throw UnsupportedOperationException(ChargerId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int

        /**
         * actionId is set once here and is the same for every instance of the class.
         */
        init {
            actionId = IdRes.actionToChargerDetails
        }


        /**
         * Two directions are equal only when they are the same class and carry equal ids. actionId
         * need not be compared because the class fixes it.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToChargerDetails

            if (chargerId != other.chargerId) return false

            return true
        }

        /**
         * Hashes the id alone, which matches what equals compares.
         */
        override fun hashCode(): Int {
            return chargerId.hashCode()
        }

        override fun toString(): String {
            return "ToChargerDetails(chargerId=$chargerId)"
        }
    }

    /** Arguments for action [IdRes.actionToChargerAuthModeFragment].
     * @param[chargerId] the [ChargerId] passed as the "chargerId" argument
     */
    private class ToChargerAuthModeFragment(
        private val chargerId: ChargerId,
    ) : NavDirections {
        /**
         * Uses the same Parcelable-then-Serializable choice as ToChargerDetails, under the same
         * "chargerId" key.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                val chargerId = chargerId
                if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putParcelable("chargerId", chargerId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putSerializable("chargerId", chargerId as Serializable)
                } else {
                    throw UnsupportedOperationException(ChargerId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int

        init {
            // Only this id tells navigating to auth mode apart from navigating to charger details
            // with an identical argument Bundle.
            actionId = IdRes.actionToChargerAuthModeFragment
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToChargerAuthModeFragment

            if (chargerId != other.chargerId) return false

            return true
        }

        override fun hashCode(): Int {
            return chargerId.hashCode()
        }

        override fun toString(): String {
            return "ToChargerAuthModeFragment(chargerId=$chargerId)"
        }
    }

    /** Arguments for action [IdRes.actionToFirmwareSettings].
     * @param[chargerId] the charger id passed as the "chargerId" string argument
     */
    private class ToFirmwareSettings(
        private val chargerId: String,
    ) : NavDirections {
        /**
         * A String needs no type check, so this getter cannot throw. A new Bundle is still created
         * on each read.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                val chargerId = chargerId
                result.putString("chargerId", chargerId)
                return result
            }

        override val actionId: Int

        init {
            actionId = IdRes.actionToFirmwareSettings
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToFirmwareSettings

            if (chargerId != other.chargerId) return false

            return true
        }

        override fun hashCode(): Int {
            return chargerId.hashCode()
        }

        override fun toString(): String {
            return "ToFirmwareSettings(chargerId=$chargerId)"
        }
    }

    /** Arguments for action [IdRes.actionToCardSettings].
     * @param[chargerId] the [ChargerId] passed as the "chargerId" argument
     */
    private class ToCardSettings(
        private val chargerId: ChargerId,
    ) : NavDirections {
        /**
         * Card settings reuse the reflection-based choice of put method and throw the same way
         * when ChargerId is neither Parcelable nor Serializable.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                val chargerId = chargerId
                if (Parcelable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putParcelable("chargerId", chargerId as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ChargerId::class.java)) {
                    result.putSerializable("chargerId", chargerId as Serializable)
                } else {
                    throw UnsupportedOperationException(ChargerId::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }

        override val actionId: Int

        init {
            actionId = IdRes.actionToCardSettings
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToCardSettings

            if (chargerId != other.chargerId) return false

            return true
        }

        override fun hashCode(): Int {
            return chargerId.hashCode()
        }

        override fun toString(): String {
            return "ToCardSettings(chargerId=$chargerId)"
        }
    }

    /** Arguments for action [IdRes.actionToFirmwareUpdateErrorDialog].
     * @param[chargerName] the optional charger name passed as the "chargerName" argument
     */
    private class ToFirmwareUpdateErrorDialog(
        private val chargerName: String? = null,
    ) : NavDirections {
        override val arguments: Bundle
            get() {
                val result = Bundle()
                val chargerName = chargerName
                // putString accepts a null value, so the key is present even when no name was
                // given.
                result.putString("chargerName", chargerName)
                return result
            }

        override val actionId: Int

        init {
            actionId = IdRes.actionToFirmwareUpdateErrorDialog
        }


        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false

            other as ToFirmwareUpdateErrorDialog

            // Two directions without a name compare equal, since null equals null here.
            if (chargerName != other.chargerName) return false

            return true
        }

        override fun hashCode(): Int {
            // A missing name hashes to 0, which keeps hashCode consistent with equals for the null
            // case.
            return chargerName?.hashCode() ?: 0
        }

        override fun toString(): String {
            return "ToFirmwareUpdateErrorDialog(chargerName=$chargerName)"
        }
    }
}
