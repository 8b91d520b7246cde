/*
 * Immutable card content; button and label texts default to empty, the icon to null.
 */
package unnamed

internal data class TariffCard(
    val title: String,
    val details: String,

    val primaryButtonText: String = "",
    val secondaryButtonText: String = "",

    val labelText: String = "",
    val labelIcon: Int? = null
)
