/*
 * Formats chart dates as dd.MM.yyyy text and picks which day-step actions a picker offers.
 */
package unnamed

import java.time.LocalDate
import java.time.format.DateTimeFormatter

private val dateFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")

fun formatDateItem(date: LocalDate): UiText = UiText.PlainText(
    text = date.format(dateFormatter),
)

fun availableActions(currentDate: LocalDate, minAvailableDate: LocalDate): Set<ChartDatePoint.Action> {
    return when {
        // For the 10th: a minimum from the 11th gives SubtractDay only, one up to the 3rd gives
        // AddDay only, otherwise every action.
        minAvailableDate >= currentDate.plusDays(1) -> setOf(ChartDatePoint.Action.SubtractDay)
        minAvailableDate <= currentDate.minusDays(7) -> setOf(ChartDatePoint.Action.AddDay)
        else -> ChartDatePoint.Action.entries.toSet()
    }
}
