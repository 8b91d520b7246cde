/*
 * Builds a price_format label from a Float divided by 1000 and rounded to two places.
 */
package unnamed

private fun buildPriceItem(price: Float): UiText.ResourceLabel =
    UiText.ResourceLabel(
        StringRes.price_format,
        UiText.PlainText(RoundingUtils.round(price.div(1000), 2).toString()),
    )

internal fun Float.formatPriceItem() =
    buildPriceItem(this)
