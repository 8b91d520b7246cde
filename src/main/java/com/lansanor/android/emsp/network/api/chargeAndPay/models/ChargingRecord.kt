/*
 * Describes one charging session decoded from snake_case JSON keys, plus two address lines derived
 * from the comma-separated address. Each Date is @Contextual, so the decoder must have a Date
 * serializer registered.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Properties with defaults may be missing from the JSON; any other missing key makes decoding
 * fail.
 */
@Serializable
data class ChargingRecord(
    val id: String,

    @SerialName("location_name")
    val locationName: String,

    @SerialName("total_energy")
    val consumption: Double,

    @SerialName("created_at")
    @Contextual
    val createdAt: Date,

    @SerialName("location_address")
    val locationAddress: String,

    @SerialName("total_time")
    val sessionDuration: Int,

    @SerialName("end_date_time")
    @Contextual
    val sessionEnd: Date? = null,

    @SerialName("start_date_time")
    @Contextual
    val sessionStart: Date,

    @SerialName("location_evse_id")
    val locationEvseId: String,

    @SerialName("location_coordinates_latitude")
    val locationCoordinatesLatitude: Double? = null,

    @SerialName("location_coordinates_longitude")
    val locationCoordinatesLongitude: Double? = null,

    @SerialName("total_price")
    val totalPrice: Double? = null,

    val currency: String? = null,

    @SerialName("timezone")
    val timeZone: String? = null
) {
    val locationAddressLine1: String
        get() {
            // split always returns at least one element, so "12 Main St, Springfield, IL" gives
            // "12 Main St".
            return locationAddress.split(",").getOrNull(0) ?: ""
        }

    val locationAddressLine2: String
        get() {
            // The same address gives " Springfield", keeping the leading space and dropping "IL";
            // an address without a comma gives "".
            return locationAddress.split(",").getOrNull(1) ?: ""
        }
}
