/*
 * Pushes each RFID card list into a shared flow without replay; its one-slot DROP_OLDEST buffer
 * lets tryEmit always succeed.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

class RfidCardsStore: StoreBase() {
    override val rfidCardsFlow: MutableSharedFlow<List<RfidCard>> = MutableSharedFlow(0, 1, BufferOverflow.DROP_OLDEST)

    override fun onResult(result: List<RfidCard>) {
        rfidCardsFlow.tryEmit(result)
    }
}
