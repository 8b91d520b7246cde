/*
 * Turns a flow of optional RFID cards into their ids, emitting null whenever the upstream card is
 * null, so every upstream value yields one output.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardIdFlow : Flow<String?> {
    private val source: Flow<RfidCard?>

    constructor(flow: Flow<RfidCard?>) {
        this.source = flow
    }

    override suspend fun collect(collector: FlowCollector<String?>) {
        this.source.collect { rfidCard ->
            collector.emit(rfidCard?.id)
        }
    }
}
