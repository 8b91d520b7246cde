/*
 * Forwards each subscription's isExpired flag downstream, so collectors see one Boolean for each
 * subscription emitted upstream.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector

class ExpiredSubscriptionCollector(private val collector: FlowCollector<Boolean>) : FlowCollector<Subscription> {
    override suspend fun emit(value: Subscription) = collector.emit(value.isExpired)
}
