/*
 * Turns each Plug and Charge state into true for Disabled and false for every other state, then
 * emits it downstream.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import kotlinx.coroutines.flow.FlowCollector

class DisabledStateCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<PlugAndChargeState> {
    override suspend fun emit(value: PlugAndChargeState) = collector.emit(value == PlugAndChargeState.Disabled)
}
