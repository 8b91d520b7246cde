package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Subscription
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ActiveSubscriptionFlow : Flow<Subscription> {
    private val source: Flow<RfidCardsState>

    constructor(flow: Flow<RfidCardsState>) {
        this.source = flow
    }

    /**
     * With several Active subscriptions only the first in list order is emitted. With none Active,
     * the last entry is emitted instead.
     */
    override suspend fun collect(collector: FlowCollector<Subscription>) {
        this.source.collect { rfidCardsState ->
            // Falls back to another subscription when none is active; emits nothing if the list is empty
            val activeOrLast = rfidCardsState.subscriptions.find { it.status == Subscription.Status.Active } ?: rfidCardsState.subscriptions.lastOrNull()
            if (activeOrLast != null) {
                collector.emit(activeOrLast)
            }
        }
    }
}
