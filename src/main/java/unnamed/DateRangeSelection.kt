package unnamed

import android.os.Parcelable
import java.time.LocalDate
import kotlinx.parcelize.Parcelize

/**
 * A chosen date range, both ends inclusive. Null dates mean no range (the filter is cleared);
 * [preset] says how the range was picked, null when unknown.
 */
@Parcelize
data class DateRangeSelection(
    val startDate: LocalDate? = null,
    val endDate: LocalDate? = null,
    val preset: DateRangePreset? = null
) : Parcelable
