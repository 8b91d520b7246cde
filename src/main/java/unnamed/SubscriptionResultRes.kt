package unnamed

/**
 * String ids of the result page at the end of a subscription flow.
 */
@Suppress("ClassName")
object res {
    /** Takes the tariff name and the start date. */
    val tariffStartMessage: Int = R.string.subscription_result_starts_on
    /** Takes the tariff name. */
    val tariffActiveMessage: Int = R.string.subscription_result_started
    val simpleStateHint: Int = R.string.subscription_result_hint_simple
    val cardNotPairedHint: Int = R.string.subscription_result_hint_card_not_paired
    val pairingFailedHint: Int = R.string.subscription_result_hint_pairing_failed
    val cardOrderedHint: Int = R.string.subscription_result_hint_card_ordered
    val cardOrderedExtraMessage: Int = R.string.subscription_result_card_ordered_extra
}
