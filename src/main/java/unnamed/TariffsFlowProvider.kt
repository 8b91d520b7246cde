/*
 * A function type that supplies a flow of tariff lists when invoked.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.Tariff
import kotlinx.coroutines.flow.Flow

interface TariffsFlowProvider : () -> Flow<List<Tariff>>
