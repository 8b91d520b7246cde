/*
 * Exposes a subscription flow as a Boolean expiry flow. Each collect runs upstream again through a
 * fresh ExpiredSubscriptionCollector wrapped around the caller's collector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExpiredSubscriptionFlow(private val upstream: Flow<Subscription>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(ExpiredSubscriptionCollector(collector))
}
