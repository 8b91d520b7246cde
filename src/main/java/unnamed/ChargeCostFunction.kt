/*
 * Function type taking a ChargerId and LocalDate, returning a flow of nullable doubles.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import java.time.LocalDate

interface ChargeCostFunction : (ChargerId, LocalDate) -> Flow<Double?>
