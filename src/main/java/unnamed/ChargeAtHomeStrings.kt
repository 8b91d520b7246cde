package unnamed

/**
 * Texts of the charge-at-home energy settings; each one is the R.string entry of the same name.
 */
object ChargeAtHomeStrings {
    const val feedInPricePlaceholder = R.string.feed_in_price_placeholder
}
