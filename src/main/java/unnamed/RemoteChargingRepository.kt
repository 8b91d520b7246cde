/*
 * Sets out an abstract contract for remote charging. Subclasses supply flows of charge status, the
 * charging session, remote-charging state and nullable messages. They also implement refresh and
 * the suspending calls that start and stop a remote charge.
 */
package unnamed

import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import com.lansanor.android.emsp.network.api.publicCharging.models.RemoteChargeStatus
import com.lansanor.android.emsp.remote_charging.RemoteChargingState
import kotlinx.coroutines.flow.Flow

abstract class RemoteChargingRepository {
    abstract fun getStatusFlow(): Flow<RemoteChargeStatus>
    abstract fun getSessionFlow(): Flow<ChargingSession>
    abstract fun getRemoteStateFlow(): Flow<RemoteChargingState>
    abstract fun getMessageFlow(): Flow<String?>
    abstract fun refresh()
    abstract suspend fun startRemoteCharge()
    abstract suspend fun stopRemoteCharge()
}
