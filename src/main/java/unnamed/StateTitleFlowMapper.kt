/*
 * Turns each plug-and-charge state from the source flow into a display title, using the view
 * model's resources.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.PlugAndChargeState
import com.lansanor.android.emsp.network.api.chargeAndPay.models.toStateTitle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StateTitleFlowMapper(
  private val source: Flow<PlugAndChargeState>,
  private val viewModel: PlugAndChargeViewModel,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // The resources are read for each element, so every title uses whatever resources the view
    // model holds at that moment.
    source.collect { collector.emit(it.toStateTitle(viewModel.resources)) }
  }
}
