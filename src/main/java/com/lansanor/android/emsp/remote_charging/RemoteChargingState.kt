/*
 * Closed set of remote charging phases, each a singleton object, so equality checks and exhaustive
 * when branches work.
 */
package com.lansanor.android.emsp.remote_charging

sealed class RemoteChargingState {
    object Starting : RemoteChargingState()
    object Active : RemoteChargingState()
    object Idle : RemoteChargingState()
    object Stopping : RemoteChargingState()
    object Finished : RemoteChargingState()
    object Failed : RemoteChargingState()
}
