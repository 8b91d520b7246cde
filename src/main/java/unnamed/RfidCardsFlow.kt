/*
 * Exposes only the card lists from an RfidCardsState flow; each collect subscribes to the upstream
 * once per collector through a new RfidCardsCollector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class RfidCardsFlow(
    private val upstream: Flow<RfidCardsState>
) : Flow<List<RfidCard>> {
    override suspend fun collect(collector: FlowCollector<List<RfidCard>>) {
        upstream.collect(RfidCardsCollector(collector))
    }
}
