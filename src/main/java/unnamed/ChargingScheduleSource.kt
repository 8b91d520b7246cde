/*
 * Names a function type that maps a charger id and a date to a flow of charging schedule
 * responses.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargingScheduleResponse
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate

interface ChargingScheduleSource : (ChargerId, LocalDate) -> Flow<ChargingScheduleResponse>
