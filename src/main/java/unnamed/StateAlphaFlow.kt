/*
 * Turns a Plug and Charge state flow into a flow of alpha values by sending each collection
 * through a new StateAlphaCollector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateAlphaFlow(private val upstream: Flow<PlugAndChargeState>) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) = upstream.collect(StateAlphaCollector(collector))
}
