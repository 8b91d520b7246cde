/*
 * Flow of payment label strings over a PaymentOptionsItem upstream; each collect subscribes to the
 * upstream anew through a PaymentLabelCollector bound to the same view model.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentLabelFlow(
    private val upstream: Flow<PaymentOptionsItem>,
    private val viewModel: TariffSubscriptionViewModel
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PaymentLabelCollector(collector, viewModel))
    }
}
