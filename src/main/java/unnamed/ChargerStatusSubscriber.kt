/*
 * Turns a charger id into the Flow that the injected handler builds for the charger's
 * "status-updates" channel and "wallbox-status-update" event. The handler's callback runs with a
 * CacheStore receiver and puts that charger's INFO cache key into it.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.common.ChannelName
import kotlinx.coroutines.flow.Flow

class ChargerStatusSubscriber(
  private val onPubNubEvent: PubNubEventHandler
) : ChargerEventMapper {


  private fun logStatusRegistration(
    chargerId: String,
    channelName: CacheStore,
    register: CacheKeys2
  ) {
    channelName.put(register.key(chargerId, CacheKeys.CacheKeyType.INFO))
  }

  fun subscribeToChargerStatus(chargerId: String): Flow<Unit> {
    return onPubNubEvent(
      ChannelName("wallbox.$chargerId.status-updates"),
      "wallbox-status-update"
    ) { register ->
      logStatusRegistration(chargerId, this, register)
    }

  }

  /**
   * Unwraps the ChargerId to its string value.
   */
  override operator fun invoke(chargerId: ChargerId): Flow<Unit> {
    return subscribeToChargerStatus(chargerId.value)
  }
}
