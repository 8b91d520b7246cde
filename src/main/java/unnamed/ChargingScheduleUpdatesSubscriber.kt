/*
 * Maps each charging-schedule-update event on a charger's own channel to storing that charger's
 * FORECASTS cache key, and exposes the subscription as a Flow<Unit>.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.common.ChannelName
import kotlinx.coroutines.flow.Flow

class ChargingScheduleUpdatesSubscriber(
    private val onPubNubEvent: PubNubInputForecastsAdapter
): PvForecastRepository {

    override fun invoke(chargerId: ChargerId) : Flow<Unit> {
        // For a chargerId value of 42 the channel is wallbox.42.charging-schedule-updates, and the
        // handler is registered for events named charging-schedule-update.
        return onPubNubEvent.subscribe(
            ChannelName("wallbox.${chargerId.value}.charging-schedule-updates"),
            "charging-schedule-update",
        ) { cacheKeys ->
            subscribeToForecasts(chargerId, this, cacheKeys)
        }
    }

    private fun subscribeToForecasts(chargerId: ChargerId, cacheStore: CacheStore, cacheKeys: CacheKeys) {
        cacheStore.store(cacheKeys.key(chargerId, CacheKeys.CacheKeyType.FORECASTS))
    }
}
