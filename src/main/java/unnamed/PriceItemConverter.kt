package unnamed

import unnamed.ConnectorState.Loaded.Connectors.Item.PriceState.Loaded.PriceData

/**
 * Turns one connector tariff into the price rows of the connector price screen.
 */
fun interface PriceItemConverter {
    operator fun invoke(price: ChargingPriceEntity): List<PriceData>
}

/**
 * One row per price element, then the session fee: energy as a price per kWh, time as a price per
 * minute ("after n min" when it starts later, i.e. a blocking fee). Amounts are formatted in the
 * tariff's currency.
 */
class PriceItemConverterImpl(
    private val currencyFormatter: CurrencyFormatter
) : PriceItemConverter {

    override fun invoke(price: ChargingPriceEntity): List<PriceData> {
        val elementRows = price.chargingPriceElements.map { element ->
            val perUnit = element.pricePerStep / element.unitsPerStep
            when (element.unit) {
                ChargingPriceEntity.PriceElement.PriceUnit.WattHours -> PriceData(
                    lineItem = if (element.rangeStartAsUnits > 0) {
                        UiText.ResourceLabel(R.string.price_per_kwh_from, element.rangeStartAsUnits / WATT_HOURS_PER_KWH)
                    } else {
                        UiText.ResourceLabel(R.string.price_per_kwh)
                    },
                    price = format(perUnit * WATT_HOURS_PER_KWH, price.currency)
                )

                ChargingPriceEntity.PriceElement.PriceUnit.Seconds -> PriceData(
                    lineItem = if (element.rangeStartAsUnits > 0) {
                        UiText.ResourceLabel(R.string.price_blocking_fee_after, element.rangeStartAsUnits / SECONDS_PER_MINUTE)
                    } else {
                        UiText.ResourceLabel(R.string.price_per_minute)
                    },
                    price = format(perUnit * SECONDS_PER_MINUTE, price.currency)
                )
            }
        }
        val sessionFee = PriceData(
            lineItem = UiText.ResourceLabel(R.string.price_session_fee),
            price = format(price.chargingBaseFee, price.currency)
        )
        return elementRows + sessionFee
    }

    private fun format(amount: Double, currency: String): String = currencyFormatter.format(Money(amount, currency))

    private companion object {
        const val WATT_HOURS_PER_KWH = 1000
        const val SECONDS_PER_MINUTE = 60
    }
}
