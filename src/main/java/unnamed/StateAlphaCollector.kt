/*
 * Maps each Plug and Charge state to an alpha value: 0.3 for Disabled and 1, which is fully
 * opaque, for every other state.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import kotlinx.coroutines.flow.FlowCollector

class StateAlphaCollector(private val collector: FlowCollector<Float>) : FlowCollector<PlugAndChargeState> {
    override suspend fun emit(value: PlugAndChargeState) = collector.emit(
        when (value) {
            PlugAndChargeState.Disabled -> 0.3f
            else -> 1f
        }
    )
}
