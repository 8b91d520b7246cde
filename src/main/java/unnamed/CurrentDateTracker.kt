package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A manager that keeps track of the current date and can switch it
 * between the starting date and the day after it.
 *
 * @property startDate The starting date of the sequence provided by a time provider.
 */
internal class CurrentDateTracker(
    timeProvider: TimeProvider,
) : DateAdvancer, DateFlowProvider {
    /**
     * Fixed at construction, so later calls never see a new real date.
     */
    private val startDate = timeProvider.now().atZone(timeProvider.zone).toLocalDate()

    private val dateState = MutableStateFlow(startDate)

    override val date: Flow<LocalDate>
        get() = dateState

    /**
     * Sets the date to the day after the starting date and emits it.
     */
    override fun advanceDay() {
        // Always relative to startDate, so repeated calls stay on the same next day.
        dateState.update { startDate.plusDays(1) }
    }

    /**
     * Resets the sequence to the starting date and emits it.
     */
    override fun resetToToday() {
        dateState.update { startDate }
    }
}
