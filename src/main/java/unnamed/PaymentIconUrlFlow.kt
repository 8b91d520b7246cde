/*
 * Projects a PaymentOptionsItem flow to icon URL strings; its String output matches what
 * PaymentIconFlow takes as upstream, so the two can be chained.
 */
package unnamed

import com.lansanor.android.emsp.network.api.payment.models.PaymentOptionsItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PaymentIconUrlFlow(
    private val upstream: Flow<PaymentOptionsItem>
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(PaymentIconUrlCollector(collector))
    }
}
