/*
 * String constants: the message type used as ChargingSessionUpdate's default messageType, plus
 * three reason values; JvmName fixes the facade class name seen from Java.
 */
@file:JvmName("ChargingSessionUpdateKt")

package com.lansanor.android.emsp.network.api.chargeAtHome.models

const val MESSAGE_TYPE_CHARGING_SESSION_UPDATE = "charging-session-update"

const val REASON_SESSION_STATE_CHANGED = "session-state-changed"
const val REASON_SESSION_LIFECYCLE_CHANGED = "session-lifecycle-changed"
const val REASON_SESSION_ENERGY_CONSUMPTION_RECEIVED = "session-energy-consumption-received"
