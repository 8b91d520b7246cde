package unnamed

fun PriceEntity.toPrice(): Price = createPrice(this)

/**
 * Copies amount, currency and precision unchanged.
 */
private fun createPrice(priceEntity: PriceEntity): Price = Price(
    priceEntity.amount,
    priceEntity.currency,
    priceEntity.precision
)
