package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge

/**
 * One fetch of a charger's data: each collection calls [block] once and emits its result.
 */
class ChargerStatusSource<T>(
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val block: suspend (ChargeAtHomeApi, ChargerId) -> ApiResult<T>,
) : ChargerPollerFactory<T> {
    override fun invoke(chargerId: ChargerId): Flow<ApiResult<T>> = flow { emit(block(chargeAtHomeApi, chargerId)) }
}

/**
 * The results of a charger's polling flow and of its cache (fetched again on each trigger), as
 * they come.
 */
class PollingResultFlow<T>(
    private val pollingFlow: ChargerPollerFactory<T>,
    private val cache: ChargerPollerFactory<T>,
) : ChargeAtHomeServices<T> {
    override fun invoke(chargerId: ChargerId): Flow<ApiResult<T>> = merge(pollingFlow(chargerId), cache(chargerId))
}
