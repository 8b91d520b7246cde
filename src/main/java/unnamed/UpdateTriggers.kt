package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

/**
 * Emits whenever the charts of a charger should be loaded again.
 */
interface UpdateTriggers : (ChargerId) -> Flow<Unit>
