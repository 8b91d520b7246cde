package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * Nothing is polled until the refresh signal first emits, and each new emission cancels the
 * running poll.
 */
class ChargerCache<T>(
    private val noCache: ChargerPollerFactory<T>,
    private val refreshSignal: PollTrigger
) : ChargerPollerFactory<T> {
    // Restarts the uncached source every time the refresh signal emits.
    override fun invoke(chargerId: ChargerId): Flow<ApiResult<T>> =
        refreshSignal(chargerId).flatMapLatest { noCache(chargerId) }
}
