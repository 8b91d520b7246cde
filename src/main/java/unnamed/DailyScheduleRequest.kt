package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * The charging sessions (power chart) of one charger on the day it is called with.
 */
interface DailyScheduleRequest : (LocalDate) -> Flow<SessionResult>
