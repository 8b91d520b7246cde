/*
 * Presents a Plug and Charge state flow as a flow of Int state colors by wrapping each downstream
 * collector in a StateColorCollector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateColorFlow(private val upstream: Flow<PlugAndChargeState>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) = upstream.collect(StateColorCollector(collector))
}
