package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * Function contract that provides a [Flow] of [LocalDate]s.
 */
interface DateFlowProvider : Function0<Flow<LocalDate>> {
    /** The dates, as the chart repositories read them: the same flow as [invoke]. */
    fun dates(): Flow<LocalDate> = invoke()
}
