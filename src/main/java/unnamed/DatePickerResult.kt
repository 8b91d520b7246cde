package unnamed

import com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date.DatePickerType
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableSharedFlow

/** A date picked in the history's date picker, for the start or the end of a range ([type]). */
data class DatePickerResult(val selectedDate: LocalDate, val type: DatePickerType)

/** What the date picker hands to the sheet that opened it through [ResultHolder]. */
typealias PublishedResult = DatePickerResult

/**
 * [ResultHolder] shared by the activity's screens: a picked date reaches the sheets that collect
 * at that moment; none is kept for later ones.
 */
class ResultHolderImpl : ResultHolder() {
    override val resultFlow = MutableSharedFlow<PublishedResult>(extraBufferCapacity = 1)

    override fun publishResult(result: PublishedResult) {
        resultFlow.tryEmit(result)
    }
}
