package unnamed

import com.lansanor.android.emsp.network.api.chargeAndPay.models.RfidCard
import kotlinx.coroutines.flow.Flow

/**
 * Base of the stores that pass a fetched list of RFID cards on: [onResult] takes each fetched
 * list and [rfidCardsFlow] gives it to the collectors.
 */
abstract class StoreBase {

    abstract val rfidCardsFlow: Flow<List<RfidCard>>

    abstract fun onResult(result: List<RfidCard>)
}
