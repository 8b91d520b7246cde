/*
 * Builds navigation directions toward the remote charge screen. One form carries only an action
 * id; the other packs location, EVSE and access-mode values into a Bundle through a private data
 * class, keyed by the literal parameter names.
 */
package com.lansanor.android.emsp.stationqrscan

import android.os.Bundle
import androidx.navigation.ActionOnlyNavDirections
import unnamed.ActionIds
import androidx.navigation.NavDirections

class RemoteChargeDirections {
    companion object {
        /**
         * No arguments are attached, so the navigation relies on the action id alone.
         */
        fun toRemoteCharge(): NavDirections = ActionOnlyNavDirections(ActionIds.toRemoteChargeAction)
        /**
         * Callers that omit newSessionStart get false. selectedEVSEId may be null.
         */
        fun create(
            locationId: String,
            selectedEVSEId: String?,
            hasAppAccessMode: Boolean,
            isAccessModeUnknown: Boolean,
            newSessionStart: Boolean = false
        ): NavDirections =
            ToRemoteChargeFragmentFromStationQrScanner(
                locationId,
                selectedEVSEId,
                hasAppAccessMode,
                isAccessModeUnknown,
                newSessionStart
            )
    }

    /**
     * This class is private, so callers can build it only through create. As a data class, two
     * instances with equal values compare equal.
     */
    private data class ToRemoteChargeFragmentFromStationQrScanner(
        private val locationId: String, private val selectedEVSEId: String?,
        private val hasAppAccessMode: Boolean,
        private val isAccessModeUnknown: Boolean,
        private val newSessionStart: Boolean
    ) : NavDirections {
        override val actionId: Int get() = ActionIds.toRemoteChargeFragmentFromStationQrScanner
        /**
         * This is a getter, so each read builds a fresh Bundle. A null selectedEVSEId is still
         * stored under its key, as a null string.
         */
        override val arguments get() = Bundle().apply {
            putString("locationId", locationId)
            putString("selectedEVSEId", selectedEVSEId)
            putBoolean("hasAppAccessMode", hasAppAccessMode)
            putBoolean("isAccessModeUnknown", isAccessModeUnknown)
            putBoolean("newSessionStart", newSessionStart)
        }
    }
}
