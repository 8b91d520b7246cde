/*
 * Maps each subscription from the source flow to its plug-and-charge pcid, emitting null when it
 * has no plug-and-charge data.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PcidFlowMapper(
  private val source: Flow<Subscription>,
  private val viewModel: PlugAndChargeViewModel,
) : Flow<String?> {
  override suspend fun collect(collector: FlowCollector<String?>) {
    source.collect { collector.emit(it.plugAndCharge?.pcid) }
  }
}
