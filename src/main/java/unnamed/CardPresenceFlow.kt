/*
 * Emits true for each non-null card and false for each null from the upstream flow, so collectors
 * can tell whether any card is present.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardPresenceFlow : Flow<Boolean> {
    private val source: Flow<RfidCard?>

    constructor(flow: Flow<RfidCard?>) {
        this.source = flow
    }

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.source.collect { rfidCard ->
            collector.emit(rfidCard != null)
        }
    }
}
