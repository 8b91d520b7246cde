/*
 * Emits only the iconUrl of each PaymentOptionsItem downstream, one string per item;
 * PaymentIconUrlFlow wraps its collectors with it.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentIconUrlCollector(
    private val downstream: FlowCollector<String>
) : FlowCollector<PaymentOptionsItem> {
    override suspend fun emit(value: PaymentOptionsItem) {
        downstream.emit(value.iconUrl)
    }
}
