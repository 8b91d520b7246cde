/*
 * Turns charger selections into per-charger refresh signals through one shared flow held by a
 * singleton. selectCharger emits the ID without suspending. When the buffer is full, the oldest
 * request is dropped, and replay 1 hands the latest selection to each new collector.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

public object ChargerRefresher : ChargerSelectionListener, PollTrigger {
    private val refreshRequests = MutableSharedFlow<ChargerId>(
        replay = 1,
        extraBufferCapacity = 100,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    override fun selectCharger(chargerId: String) {
        if (!refreshRequests.tryEmit(ChargerId(chargerId))) {
            LoggerInstance.e(this@ChargerRefresher, "Failed to trigger a refresh for charger.", null)
        }
    }

    /**
     * Collectors get one signal at start and another for each request matching chargerId, a
     * replayed match included.
     */
    override fun invoke(chargerId: ChargerId): Flow<Unit> {
        return flow {
            refreshRequests.collect {
                if (it == chargerId) {
                    emit(Unit)
                }
            }
        }
            // Emit once right away so collectors refresh on start.
            .onStart { emit(Unit) }
    }
}
