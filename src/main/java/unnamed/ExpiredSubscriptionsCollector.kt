/*
 * For each charging card state, emits the subscriptions that have expired in their original order,
 * or an empty list when none has.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.FlowCollector

class ExpiredSubscriptionsCollector(private val collector: FlowCollector<List<Subscription>>) : FlowCollector<ChargingCardState> {
    override suspend fun emit(value: ChargingCardState) = collector.emit(value.subscriptions.filter { it.isExpired })
}
