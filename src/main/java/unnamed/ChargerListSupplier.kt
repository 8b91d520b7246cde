/*
 * Invoking it yields a flow of charger id lists; any emitted list may be null.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow

interface ChargerListSupplier : () -> Flow<List<ChargerId>?>
