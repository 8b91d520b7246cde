/*
 * Callable supplier of a flow emitting lists of ChargerId values.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

interface ChargerIdsSupplier : () -> Flow<List<ChargerId>>
