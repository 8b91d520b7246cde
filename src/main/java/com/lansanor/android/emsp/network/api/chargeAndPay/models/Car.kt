package com.lansanor.android.emsp.network.api.chargeAndPay.models

import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field is nullable with a null default, so a missing JSON key decodes to null; snake_case
 * keys map through SerialName.
 */
@Serializable
data class Car(
    @SerialName("battery_capacity") val batteryCapacity: Double? = null,
    @SerialName("charging_power_ac") val chargingPowerAc: Double? = null,
    @SerialName("charging_power_dc") val chargingPowerDc: Double? = null,
    val name: String? = null,
    @SerialName("iam_id") val iamId: String? = null,
    val id: String? = null,
    @SerialName("outlet_ids") val outletIds: List<Int>? = null,
    @SerialName("vehicle_identification_number") val vin: String? = null
) {

    /**
     * Outlet ids for which OutletType.getOutletType returns null are dropped; this is null only
     * when outletIds is null.
     */
    private val outletTypes: List<OutletType>?
        get() = outletIds?.mapNotNull { OutletType.getOutletType(it) }

    val outletTypeSelection: OutletTypeSelection?
        get() = outletTypes?.let {
            when {
                // Branch order matters: [Type2] gives Type2, [Type2, Combo2] gives Combo, [Type2,
                // Type1] gives Type2_ChaDeMo, and an empty or unmatched list gives null.
                it.size == 1 && it.contains(OutletType.Type2) -> OutletTypeSelection.Type2
                it.contains(OutletType.Combo2) -> OutletTypeSelection.Combo
                it.contains(OutletType.Type2) -> OutletTypeSelection.Type2_ChaDeMo
                it.contains(OutletType.Type1) -> OutletTypeSelection.Type1_ChaDeMo
                else -> null
            }
        }

    /**
     * Only name, AC power and battery capacity are checked; DC power, outlets and VIN may still be
     * null.
     */
    fun isFullyConfigured(): Boolean {
        return !name.isNullOrEmpty() && chargingPowerAc != null && batteryCapacity != null
    }
}
