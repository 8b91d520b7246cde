/*
 * Derives the active subscription, or null, from each RfidCardsState by collecting the upstream
 * through ActiveCardSubscriptionCollector; each upstream state yields exactly one emission.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SubscriptionFlow(
    private val upstream: Flow<RfidCardsState>
): Flow<Subscription?> {
    override suspend fun collect(collector: FlowCollector<Subscription?>) {
        upstream.collect(ActiveCardSubscriptionCollector(collector))
    }
}
