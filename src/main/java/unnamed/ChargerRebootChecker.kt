/*
 * Performs charger reboots through the home-station API and decides when storage should be asked
 * for another one, publishing progress in two state flows. reboot() resets the station, saves the
 * reboot time, then runs checkAndRebootIfStale() at once. That check compares the station's last
 * connection date with the stored reboot date, keeping checkingState true while it waits. Once the
 * charger has reconnected or 600 seconds have passed, it clears the flag and calls requestReboot
 * on the storage.
 */
package unnamed

import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.ElliError
import com.lansanor.android.emsp.network.service.elli.errors.contains
import io.ktor.http.HttpStatusCode
import unnamed.ChargerCommand.ResultCode
import java.time.Clock
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.flow.MutableStateFlow

internal class ChargerRebootChecker(
    private val chargerId: String,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    private val rebootChargerStorage: RebootChargerStorage,
    private val clock: Clock = Clock.systemDefaultZone(),
) : RebootChecker {
	override val rebootingState = MutableStateFlow(false)
	override val checkingState = MutableStateFlow(false)

	override suspend fun checkAndRebootIfStale() {
		// With no stored reboot date there is nothing to wait for, so any running check is
		// cleared.
		val lastRebootAt = rebootChargerStorage.lastRebootDate(chargerId) ?: run {
			checkingState.compareAndSet(expect = true, update = false)
			return
		}
        checkingState.compareAndSet(expect = false, update = true)
        // A failed station lookup returns without touching checkingState, so it stays true.
        when (val result = chargeAtHomeApi.getHomeStation(chargerId)) {
		    is ApiResult.Failure -> return
			is ApiResult.Success -> {
				val lastConnectedAt = result.value.lastConnectDate
				val now = Date.from(Instant.now(clock))
				// Example: reboot stored at 10:00 and last connect at 09:58, so no reconnect; if
				// secondsBetween yields 300, that is under 600 and the method returns.
				val chargerReconnectedSinceReboot = lastConnectedAt != null && lastConnectedAt.after(lastRebootAt)
				// Unless the charger has reconnected, keep waiting until 600 seconds have passed since the reboot
				if (!chargerReconnectedSinceReboot && DateFormats.secondsBetween(now, lastRebootAt) < 600L) return
            }
		}
        checkingState.compareAndSet(expect = true, update = false)
		rebootChargerStorage.requestReboot(chargerId)
	}

	override suspend fun reboot(): ResultCode {
        rebootingState.value = true
		try {
            when (val result = chargeAtHomeApi.resetHomeStation(chargerId)) {
                is ApiResult.Success   ->  {
                    // Saved before the check so the check compares against this reboot.
                    rebootChargerStorage.saveReboot(chargerId)
                    checkAndRebootIfStale()
                    return ResultCode.Success
                }
                is ApiResult.Failure -> {
                    val exception = result.throwable
                    // Only a 409 Conflict carrying CSMS_STATION_NOT_CONNECTED maps to
                    // OfflineFailure; every other failure becomes GenericFailure.
                    if (exception is ElliServiceException) {
                        if (exception.statusCode == HttpStatusCode.Conflict &&
                            exception.contains(ElliError.CSMS_STATION_NOT_CONNECTED)
                        ) return ResultCode.OfflineFailure
                        return ResultCode.GenericFailure
                    }
                    return ResultCode.GenericFailure
                }
            }
        } finally {
            // Runs on success, failure, exception or cancellation, so rebootingState is always
            // reset.
            rebootingState.value = false
        }
    }
}
