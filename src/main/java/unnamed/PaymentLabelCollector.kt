/*
 * Converts each PaymentOptionsItem into a display string via the view model's
 * creditCardFormatter.maskCarrierNumber and emits it, one label per item.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentLabelCollector(
    private val downstream: FlowCollector<String>,
    private val viewModel: TariffSubscriptionViewModel
) : FlowCollector<PaymentOptionsItem> {
    override suspend fun emit(value: PaymentOptionsItem) {
        downstream.emit(viewModel.creditCardFormatter.maskCarrierNumber(value))
    }
}
