/*
 * Holds the string resource ids of the charging-history detail labels as constants, grouped by
 * section: session, price, then location.
 */
package unnamed

/**
 * Labels of the charging-history detail rows (see HistoryRecordMapper.toHistoryItems).
 */
object HistoryStrings {
    const val historySessionTitle = R.string.history_session_title
    const val historyStartLabel = R.string.history_start_label
    const val historyEndLabel = R.string.history_end_label
    const val historyDurationLabel = R.string.history_duration_label
    const val historyConsumptionLabel = R.string.history_consumption_label
    /**
     * The price section's texts: its title, the row label, the text for a missing price, and a
     * caption.
     */
    const val historyPriceTitle = R.string.history_price_title
    const val historyPriceLabel = R.string.history_price_label
    const val historyPriceUnavailable = R.string.history_price_unavailable
    const val historyPriceCaption = R.string.history_price_caption
    /**
     * The location section's title and labels, ending with the charge point's EVSE id.
     */
    const val historyLocationTitle = R.string.history_location_title
    const val historyLocationLabel = R.string.history_location_label
    const val historyEvseIdLabel = R.string.history_evse_id_label
}
