/*
 * Models a subscription decoded from snake_case JSON with kotlinx.serialization; status stays a
 * raw string and maps to the nested Status enum only when read. The @Contextual dates need a Date
 * serializer registered on the decoding Json.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Used only when the JSON lacks notice_period_days; a present value, even 0, wins.
 */
private const val DEFAULT_CANCELLATION_NOTICE_IN_DAYS = 14

@Serializable
data class Subscription(
    val id: String = "",
    val currency: String,
    @SerialName("status")
    private val _status: String,
    @SerialName("start_date")
    @Contextual
    val startDate: Date,
    @SerialName("end_date")
    @Contextual
    val endDate: Date,
    @SerialName("tariff_id")
    val tariffId:  String,
    @SerialName("tariff_name")
    val tariffName: String = "",
    @SerialName("automatic_renewal")
    val automaticRenewal: Boolean,
    @SerialName("sign_up_fee")
    val signUpFee: Double,
    @SerialName("plug_and_charge")
    val plugAndCharge: PlugAndCharge? = null,
    @SerialName("notice_period_days")
    val cancellationNoticePeriodDays: Int = DEFAULT_CANCELLATION_NOTICE_IN_DAYS,
) {
    /**
     * Looked up on each read, so an unrecognised raw status yields null instead of failing
     * decoding.
     */
    val status: Status?
        get() = Status[_status]

    /**
     * Compares against the current clock on every access; an endDate exactly equal to now is not
     * expired.
     */
    val isExpired: Boolean
        get() = endDate < Date()

    enum class Status(val rawValue: String, val sort: Int) {
        Created("created", 0),
        Active("active", 1),
        Upcoming("upcoming", 2),
        Inactive("inactive", 3);

        val value: String = rawValue

        companion object {
            private val lookup = HashMap<String, Status>().apply {
                for (status in Status.values()) {
                    put(status.rawValue, status)
                }
            }

            // Returns null for an unknown raw value
            operator fun get(rawValue: String): Status? {
                return lookup[rawValue]
            }
        }
    }
}
