/*
 * An interface for a function that maps two LocalDate values to a flow of EnergyPrice values.
 */
package unnamed

import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

interface DateRangeFlowFactory : (LocalDate, LocalDate) -> Flow<EnergyPrice>
