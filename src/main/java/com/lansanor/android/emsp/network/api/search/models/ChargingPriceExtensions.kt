/*
 * Finds the ConsumptionUnit entry whose value equals consumptionUnit, and first throws if no entry
 * matches.
 */
package com.lansanor.android.emsp.network.api.search.models

val ChargingPrice.ChargingPriceElement.unit: ConsumptionUnit
    get() {
        return ConsumptionUnit.values().first { it.value == consumptionUnit }
    }
