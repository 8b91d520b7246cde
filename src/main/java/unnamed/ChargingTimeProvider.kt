package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The day shown by the power chart: today at first, then moved by the user between a week back
 * and tomorrow, the days [availableActions] offers.
 */
class ChargingTimeProvider(private val timeProvider: ZonedClock) : DateFlowProvider, DateSource {

    private fun today(): LocalDate = timeProvider.now().atZone(timeProvider.zone).toLocalDate()

    private val selectedDate = MutableStateFlow(today())

    override fun invoke(): Flow<LocalDate> = selectedDate

    private fun select(date: LocalDate) {
        val today = today()
        selectedDate.value = date.coerceIn(today.minusDays(DAYS_BACK), today.plusDays(1))
    }

    override fun addDay() = select(selectedDate.value.plusDays(1))

    override fun subtractDay() = select(selectedDate.value.minusDays(1))

    override fun selectToday() = select(today())

    override fun selectTomorrow() = select(today().plusDays(1))

    private companion object {
        const val DAYS_BACK = 7L
    }
}
