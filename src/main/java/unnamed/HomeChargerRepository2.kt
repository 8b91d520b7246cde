/*
 * Polls the home-station API for charger IDs, restarting each time the refresh trigger emits;
 * transformLatest cancels the previous loop, so only one poll runs at a time.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.isActive

class HomeChargerRepository2(
  private val chargeAtHomeApi: ChargeAtHomeApi,
  private val pollingConfig: PollingConfig,
  private val allChargersRefreshSignal: Trigger,
) : ChargerIdsProvider {
  override fun observeChargerIds(): Flow<List<ChargerId>> = allChargersRefreshSignal().transformLatest {
    emitAll(flow<List<ChargerId>> {
      while (currentCoroutineContext().isActive) {
        when (val result = chargeAtHomeApi.getHomeStations()) {
          is ApiResult.Success -> {
            emit(result.value.stations.map { it.id })
            delay(pollingConfig.longPollMs)
          }
          is ApiResult.Failure -> when {
            // A service error emits an empty list and stops polling until the trigger emits again,
            // while other failures retry after the short interval without emitting.
            result.isServiceError() -> {
              emit(emptyList())
              break
            }
            else -> delay(pollingConfig.shortPollMs)
          }
        }
      }
    })
  }
}
