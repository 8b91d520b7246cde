/*
 * Lists the Plug and Charge states, and each SerialName gives the upper-case string that
 * kotlinx.serialization reads and writes for that constant.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class PlugAndChargeState {
    @SerialName("PENDING_ENABLE") PendingEnable,
    @SerialName("PENDING_DISABLE") PendingDisable,
    @SerialName("ENABLED") Enabled,
    @SerialName("ERROR") Error,
    @SerialName("DISABLED") Disabled,
    @SerialName("PCID_NOT_IN_HUBJECT_POOL") PcidNotInHubjectPool,
}
