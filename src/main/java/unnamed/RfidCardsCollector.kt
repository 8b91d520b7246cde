/*
 * Forwards the rfidCards list of each RfidCardsState downstream unchanged, dropping the rest of
 * the state, including its subscriptions.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.FlowCollector

internal class RfidCardsCollector(
    private val downstream: FlowCollector<List<RfidCard>>
) : FlowCollector<RfidCardsState> {
    override suspend fun emit(value: RfidCardsState) {
        downstream.emit(value.rfidCards)
    }
}
