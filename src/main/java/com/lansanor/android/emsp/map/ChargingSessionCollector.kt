/*
 * Watches emitted charging sessions and keeps the remote-charging view model in line with the
 * location shown on the map, either resetting its state or hiding details.
 */
package com.lansanor.android.emsp.map

import com.lansanor.android.emsp.network.api.publicCharging.models.ChargingSession
import com.lansanor.android.emsp.remote_charging.RemoteChargingViewModel
import kotlinx.coroutines.flow.FlowCollector

internal class ChargingSessionCollector(
    private val remoteCharging: RemoteChargingViewModel,
) : FlowCollector<ChargingSession?> {
    override suspend fun emit(value: ChargingSession?) {
        val mapLocation = remoteCharging.locationId
        val sessionLocationId = value?.locationInfo?.id
        // Reset happens only when a session names a location other than the map's. Every other
        // case falls through to the charging check and hides details when not charging, including
        // a null session, a missing id or a matching location.
        when {
            value != null &&
                sessionLocationId != null &&
                sessionLocationId != mapLocation -> {
                remoteCharging.resetState()
            }
            !remoteCharging.isCharging() -> remoteCharging.hideDetails()
        }
    }
}
