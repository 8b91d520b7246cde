/*
 * Moves conditions whose cpoCode contains ION to the front. Because the second sort is stable, it
 * keeps the partner-network-first order within each group.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff

fun List<Tariff.ChargingCondition>.sortByPartnerNetworkAndIon(): List<Tariff.ChargingCondition>  {
    return this
        .sortedByDescending { it.cpoCode?.contains("SELECTED_PARTNER_NETWORK") }
        .sortedByDescending { it.cpoCode?.contains("ION") }
}
