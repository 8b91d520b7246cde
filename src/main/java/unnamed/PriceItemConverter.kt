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
            when (element.unit) {
                ChargingPriceEntity.PriceElement.PriceUnit.WattHours -> elementRow(
                    element, price.currency, WATT_HOURS_PER_KWH, R.string.price_per_kwh, R.string.price_per_kwh_from
                )

                ChargingPriceEntity.PriceElement.PriceUnit.Seconds -> elementRow(
                    element, price.currency, SECONDS_PER_MINUTE, R.string.price_per_minute, R.string.price_blocking_fee_after
                )
            }
        }
        val sessionFee = PriceData(
            lineItem = UiText.ResourceLabel(R.string.price_session_fee),
            price = format(price.chargingBaseFee, price.currency)
        )
        return elementRows + sessionFee
    }

    /**
     * One element's row: its price per [unitsPerRow] units (per kWh, per minute), under [label], or
     * under [laterLabel] with the start in those units when the element starts later.
     */
    private fun elementRow(
        element: ChargingPriceEntity.PriceElement,
        currency: String,
        unitsPerRow: Int,
        label: Int,
        laterLabel: Int
    ) = PriceData(
        lineItem = if (element.rangeStartAsUnits > 0) {
            UiText.ResourceLabel(laterLabel, element.rangeStartAsUnits / unitsPerRow)
        } else {
            UiText.ResourceLabel(label)
        },
        price = format(element.pricePerStep / element.unitsPerStep * unitsPerRow, currency)
    )

    private fun format(amount: Double, currency: String): String = currencyFormatter.format(Money(amount, currency))

    private companion object {
        const val WATT_HOURS_PER_KWH = 1000
        const val SECONDS_PER_MINUTE = 60
    }
}
