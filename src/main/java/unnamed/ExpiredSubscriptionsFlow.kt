/*
 * Derives a flow of expired-subscription lists from charging card states. Every upstream state
 * yields exactly one list, even an empty one, through ExpiredSubscriptionsCollector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ExpiredSubscriptionsFlow(private val upstream: Flow<ChargingCardState>) : Flow<List<Subscription>> {
    override suspend fun collect(collector: FlowCollector<List<Subscription>>) = upstream.collect(ExpiredSubscriptionsCollector(collector))
}
