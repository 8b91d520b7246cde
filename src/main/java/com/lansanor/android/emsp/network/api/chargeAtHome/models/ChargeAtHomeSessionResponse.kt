/*
 * Decodes the charging_sessions JSON array into a session list, and a missing field yields an
 * empty list.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ChargeAtHomeSessionResponse(
    @SerialName("charging_sessions") val sessions: List<ChargeAtHomeSession> = emptyList(),
)
