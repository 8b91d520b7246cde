package unnamed

/**
 * One row of a charge record's details: an optional label, an optional value and the icon that
 * tells the row kind (header, section, text, date or warning).
 */
data class ChargeRecord(
    val label: UiText? = null,
    val value: UiText? = null,
    val icon: RecordIcon,
)

/**
 * The kind of a [ChargeRecord] row; a warning carries the description read out for it.
 */
sealed class RecordIcon {
    data object Header : RecordIcon()

    data object Section : RecordIcon()

    data object Text : RecordIcon()

    data object Date : RecordIcon()

    data class Warning(val description: String) : RecordIcon()
}
