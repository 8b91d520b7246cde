package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive

/**
 * Wraps another factory so that each charger's data is fetched again on a fixed interval, as long
 * as the flow is collected.
 */
class ChargerPollingFlow<T>(
    private val noCache: ChargerPollerFactory<T>,
    private val pollingConfig: PollingConfig
) : ChargerPollerFactory<T> {
    // Ticks right away and then once per polling interval while the collector is active
    private val pollingLoop = flow<Unit> {
        while (currentCoroutineContext().isActive) {
            emit(Unit)
            // The delay comes after emit, so the first fetch starts at once. A fetch slower than
            // shortPollMs is cancelled by the next tick.
            delay(pollingConfig.shortPollMs)
        }
    }

    // Every tick restarts the request, cancelling the previous one
    override fun invoke(chargerId: ChargerId): Flow<ApiResult<T>> {
        return pollingLoop.transformLatest {
            emitAll(noCache(chargerId))
        }
    }
}
