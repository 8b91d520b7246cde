package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.OutletTypeSelection
import com.lansanor.android.emsp.network.api.common.OutletType

data class ManualCarEntity(
    val batteryCapacity: Double?,
    val chargingPowerAc: Double?,
    val chargingPowerDc: Double?,
    val name: String?,
    val iamId: String?,
    val id: String?,
    val outletIds: List<Int>?,
    val vin: String?,
    val isFullyConfigured: Boolean,
    val isCleared: Boolean,
) {

    /**
     * Ids that OutletType cannot resolve are dropped. A null id list stays null.
     */
    private fun getOutletTypes(): List<OutletType>? = outletIds?.mapNotNull { OutletType.getOutletType(it) }

    /**
     * Order matters. Only a lone Type2 gives Type2. Combo2 beats everything else, so [Type2,
     * Combo2] gives Combo and [Type2, Type1] gives Type2_ChaDeMo. An empty list gives null.
     */
    fun outletTypeSelection(): OutletTypeSelection? {
        val outletTypes = getOutletTypes() ?: return null
        return when {
            outletTypes.size == 1 && outletTypes.contains(OutletType.Type2) -> OutletTypeSelection.Type2
            outletTypes.contains(OutletType.Combo2) -> OutletTypeSelection.Combo
            outletTypes.contains(OutletType.Type2) -> OutletTypeSelection.Type2_ChaDeMo
            outletTypes.contains(OutletType.Type1) -> OutletTypeSelection.Type1_ChaDeMo
            else -> null
        }
    }

    /** The outlet type the car's outlets make up, or null; see [outletTypeSelection]. */
    val outletType: OutletTypeSelection? get() = outletTypeSelection()

    /** Battery capacity in kWh. */
    val capacity: Double? get() = batteryCapacity

    /** Maximum AC charging power in kW. */
    val power: Double? get() = chargingPowerAc

    /** Maximum DC charging power in kW. */
    val range: Double? get() = chargingPowerDc

    /**
     * True when the car holds no values: no id, VIN, name, outlets, powers or capacity.
     */
    fun isEmpty(): Boolean = copy(isFullyConfigured = false, isCleared = false) == empty

    companion object {
        val empty = ManualCarEntity(
            batteryCapacity = null,
            chargingPowerAc = null,
            chargingPowerDc = null,
            name = null,
            iamId = null,
            id = null,
            outletIds = null,
            vin = null,
            isFullyConfigured = false,
            isCleared = false,
        )

        /**
         * Differs from empty only in isCleared.
         */
        val cleared = empty.copy(isCleared = true)
    }
}
