package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardPresenceFlow : Flow<Boolean> {
    private val `$this$cardPresence`: Flow<RfidCard?>

    constructor(flow: Flow<RfidCard?>) {
        this.`$this$cardPresence` = flow
    }

    /**
     * Emits true for a non-null card and false for null, once for every upstream value.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.`$this$cardPresence`.collect { rfidCard ->
            collector.emit(rfidCard != null)
        }
    }
}
