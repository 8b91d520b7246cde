/*
 * True for every remote charging state except Idle.
 */
package com.lansanor.android.emsp.remote_charging

val RemoteChargingState.isNotIdle: Boolean
    get() {
        return this != RemoteChargingState.Idle
    }
