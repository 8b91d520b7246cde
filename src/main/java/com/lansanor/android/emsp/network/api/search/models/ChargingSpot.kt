package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Represents charging spots (a.k.a. EVSE (Electric Vehicle Supply Equipment)) within a charging station.
 *
 * The id identifies this spot; The evseId is the EVSE identifier; The outlets list contains all
 * physical outlets of this spot (e.g. Type1, Type2 plugs).
 */
@Parcelize
@Serializable
data class ChargingSpot(
    @SerialName("evse_id")
    val evseId: String,
    @SerialName("charging_spot_id")
    val id: String,
    @SerialName("status")
    private val _status: String, // Raw value of the status field. Use [status] instead

    @SerialName("connectors")
    val outlets: List<Outlet> = emptyList(), // This is the list of Physical Outlets of this spot.

    @SerialName("capabilities")
    val authorizationMode: Set<AuthorizationMode> = emptySet()
) : Parcelable {
    /**
     * Derived from the raw string on every read rather than stored, so the Parcelable and
     * serialized form keep only the raw value.
     */
    val status: OutletStatus?
        get() = OutletStatus.getOutletStatus(_status)

    @Serializable
    enum class AuthorizationMode {
        // Each constant decodes from the capability name in its @SerialName, not from its own
        // Kotlin name.
        @SerialName("RFID_READER")
        RFIDCard,
        @SerialName("REMOTE_START_STOP_CAPABLE")
        App,
        @SerialName("PNC_CAPABLE")
        PlugAndCharge
    }
}
