/*
 * Immutable date-range state: optional start and end dates, their texts and placeholders, plus
 * export and warning flags.
 */
package unnamed

import java.time.LocalDate

data class DateRangeState(
    val startDate: LocalDate?,
    val endDate: LocalDate?,
    val startText: UiText,
    val endText: UiText,
    val startDatePlaceholder: Int,
    val endDatePlaceholder: Int,
    val exportEnabled: Boolean,
    val warningVisible: Boolean
)
