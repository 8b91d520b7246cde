package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * Called with a charger id. Returns a stream that may emit null instead of a DashboardState. The
 * day moves go to the dashboard's power chart.
 */
interface ChargerStatusMapper : (ChargerId) -> Flow<DashboardState?>, UseCase, FlowUseCase, ChargerUseCase,
    PowerChartHandler
