/*
 * Pairs a day-of-week label with its time spans text for one list row.
 */
package unnamed

data class OpeningHoursListItem(
    val dayOfWeek: UiText,
    val timeSpans: UiText
)
