/*
 * Ignores the Tariff's contents and emits the view model's disclaimer label once for each tariff
 * received, so the upstream only sets when labels appear.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import kotlinx.coroutines.flow.FlowCollector

internal class TariffDescriptionCollector(
    private val downstream: FlowCollector<String>,
    private val viewModel: TariffSubscriptionViewModel,
) : FlowCollector<Tariff> {
    override suspend fun emit(value: Tariff) {
        downstream.emit(viewModel.disclaimerResolver.getLabel())
    }
}
