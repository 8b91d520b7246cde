/*
 * Adapts a Plug and Charge state flow into a Boolean flow. Each collect wraps the downstream
 * collector in a new DisabledStateCollector, so collections share no state.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class DisabledStateFlow(private val upstream: Flow<PlugAndChargeState>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(DisabledStateCollector(collector))
}
