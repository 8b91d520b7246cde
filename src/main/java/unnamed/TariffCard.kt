package unnamed

/**
 * Button and label texts default to empty; labelIcon defaults to null.
 */
internal data class TariffCard(
    val tariffTitle: String,
    val tariffDetails: String,

    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",

    val labelText: String = "",
    val labelIcon: Int? = null
)
