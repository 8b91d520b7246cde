/*
 * For each optional RFID card, emits the inactive drawable when its status is Inactive and the
 * default drawable in every other case.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardStatusCodeFlow : Flow<Int> {
    private val source: Flow<RfidCard?>

    constructor(flow: Flow<RfidCard?>) {
        this.source = flow
    }

    override suspend fun collect(collector: FlowCollector<Int>) {
        this.source.collect { rfidCard ->
            collector.emit(
                if (rfidCard?.status == RfidCard.State.Inactive) {
                    DrawableResources.cardInactive
                } else {
                    DrawableResources.cardDefault
                }
            )
        }
    }
}
