/*
 * Maps a failed API result to a charge-at-home error. Only an ElliServiceException carrying the
 * station-not-connected or station-occupied code gets a specific case, and everything else becomes
 * GenericError.
 */
package unnamed

import com.lansanor.android.emsp.network.service.common.ElliServiceException
import com.lansanor.android.emsp.network.service.elli.errors.ElliError
import com.lansanor.android.emsp.network.service.elli.errors.contains

fun toChargeAtHomeError(errorResult: ApiResult.Failure): ChargeAtHomeError =
    when (val e = errorResult.exception) {
        is ElliServiceException -> {
            // The checks run in order, so an exception holding both codes maps to
            // ChargerDisconnected.
            when {
                e.contains(ElliError.CSMS_STATION_NOT_CONNECTED) -> ChargeAtHomeError.ChargerDisconnected
                e.contains(ElliError.CSMS_STATION_IS_OCCUPIED) -> ChargeAtHomeError.ChargerBusy

                else -> ChargeAtHomeError.GenericError
            }
        }

        else -> ChargeAtHomeError.GenericError
    }
