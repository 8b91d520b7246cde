/*
 * Wraps a list of charge records together with a limit and a total count.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails without all three; totalCount stays mutable.
 */
@Serializable
data class ChargeAtHomeHistoryResponse(
    @SerialName("charging_records")  val chargingRecords: List<ChargeAtHomeChargeRecord>,
    val limit: Int,
    @SerialName("total_count") var totalCount: Int
)
