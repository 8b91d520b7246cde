/*
 * Converts each Plug and Charge state to the Int that toStateColor returns and emits it to the
 * downstream collector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.toStateColor
import kotlinx.coroutines.flow.FlowCollector

class StateColorCollector(private val collector: FlowCollector<Int>) : FlowCollector<PlugAndChargeState> {
    override suspend fun emit(value: PlugAndChargeState) = collector.emit(value.toStateColor())
}
