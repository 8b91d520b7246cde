/*
 * Maps network ChargingPrice models into ChargingPriceEntity: toTariff converts each price element
 * through toPriceStep, which converts its unit through toPriceUnit.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.unit

fun com.lansanor.android.emsp.network.api.search.models.ConsumptionUnit.toPriceUnit(): ChargingPriceEntity.PriceElement.PriceUnit {
    // With no else branch, this when compiles only while these two constants cover every
    // ConsumptionUnit value, so a new value needs a branch here.
    return when (this) {
        com.lansanor.android.emsp.network.api.search.models.ConsumptionUnit.WattHours -> ChargingPriceEntity.PriceElement.PriceUnit.WattHours
        com.lansanor.android.emsp.network.api.search.models.ConsumptionUnit.Seconds -> ChargingPriceEntity.PriceElement.PriceUnit.Seconds
    }
}

fun com.lansanor.android.emsp.network.api.search.models.ChargingPrice.ChargingPriceElement.toPriceStep(): ChargingPriceEntity.PriceElement {
    return ChargingPriceEntity.PriceElement(
        unit = unit.toPriceUnit(),
        pricePerStep = pricePerStep,
        rangeStartAsUnits = rangeStartAsUnits,
        unitsPerStep = unitsPerStep
    )
}

fun com.lansanor.android.emsp.network.api.search.models.ChargingPrice.toTariff(): ChargingPriceEntity {
    // Only connectorId is wrapped, into ConnectorId; map keeps element order and the other fields
    // pass through unchanged.
    return ChargingPriceEntity(
        connectorId = ConnectorId(connectorId),
        chargingBaseFee = chargingBaseFee,
        chargingPriceElements = chargingPriceElements.map { it.toPriceStep() },
        currency = currency,
        tariffName = tariffName,
        validUntil = validUntil,
        mutableTariff = mutableTariff
    )
}
