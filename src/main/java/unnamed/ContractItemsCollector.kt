/*
 * Turns each SubscriptionFormState into summary rows built by the view model's buildSummaryRows
 * and emits that list downstream, one list per incoming state.
 */
package unnamed

import unnamed.ChargingConditions.ChargingCondition
import com.lansanor.android.emsp.subscriptions.subscribe.repository.SubscriptionFormState
import kotlinx.coroutines.flow.FlowCollector

internal class ContractItemsCollector(
    private val downstream: FlowCollector<List<ChargingCondition>>,
    private val viewModel: TariffSubscriptionViewModel
) : FlowCollector<SubscriptionFormState> {
    override suspend fun emit(value: SubscriptionFormState) {
        downstream.emit(
            viewModel.buildSummaryRows(value)
        )
    }
}
