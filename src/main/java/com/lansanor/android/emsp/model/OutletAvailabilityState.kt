/*
 * Serializable availability summary for an outlet of a charging location, compared by value across
 * all four fields; only hasAvailableOutlets is public and has no default, while the other three
 * default to null.
 */
package com.lansanor.android.emsp.model

import com.lansanor.android.emsp.network.api.common.OutletType
import kotlinx.serialization.Serializable

@Serializable
class OutletAvailabilityState(
    private val outletType: OutletType? = null,
    private val availableOutletsIndicator: String? = null,
    private val power: String? = null,
    val hasAvailableOutlets: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OutletAvailabilityState) return false

        if (outletType != other.outletType) return false
        if (availableOutletsIndicator != other.availableOutletsIndicator) return false
        if (power != other.power) return false
        if (hasAvailableOutlets != other.hasAvailableOutlets) return false

        return true
    }

    override fun hashCode(): Int {
        // Null fields hash as 0; with all three null and hasAvailableOutlets true the result stays
        // 0 until the last step gives 1231, the JVM Boolean hash of true.
        var result = outletType?.hashCode() ?: 0
        result = 31 * result + (availableOutletsIndicator?.hashCode() ?: 0)
        result = 31 * result + (power?.hashCode() ?: 0)
        result = 31 * result + hasAvailableOutlets.hashCode()
        return result
    }

    override fun toString(): String {
        return "OutletAvailabilityState(outletType=$outletType, availableOutletsIndicator=$availableOutletsIndicator, power=$power, hasAvailableOutlets=$hasAvailableOutlets)"
    }


}
