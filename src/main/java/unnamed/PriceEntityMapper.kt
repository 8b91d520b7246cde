/*
 * Maps a stored PriceEntity to a network Price, copying amount, currency and precision.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.Price

fun PriceEntity.toPrice(): Price = createPrice(this)

private fun createPrice(priceEntity: PriceEntity): Price = Price(
    amount = priceEntity.amount,
    currency = priceEntity.currency,
    precision = priceEntity.precision
)
