/*
 * Maps each optional RFID card to an Int from DrawableResources: the inactive image for an
 * inactive card, the default image otherwise.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CardInactiveCodeFlow : Flow<Int> {
    private val flow: Flow<RfidCard?>

    constructor(flow: Flow<RfidCard?>) {
        this.flow = flow
    }

    override suspend fun collect(collector: FlowCollector<Int>) {
        this.flow.collect { rfidCard ->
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
