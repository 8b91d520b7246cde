package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * A date that can be moved to the next day and back to the first one. [invoke] returns [date].
 */
interface DateAdvancer : DateFlowProvider {
    val date: Flow<LocalDate>

    override fun invoke(): Flow<LocalDate> = date

    fun advanceDay()

    fun resetToToday()
}
