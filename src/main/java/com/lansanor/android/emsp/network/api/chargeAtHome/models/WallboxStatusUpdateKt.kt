/*
 * Holds the status update message type and reason strings, and JvmName fixes the Java facade class
 * name.
 */
@file:JvmName("WallboxStatusUpdateKt")

package com.lansanor.android.emsp.network.api.chargeAtHome.models

const val MESSAGE_TYPE_WALLBOX_STATUS_UPDATE = "wallbox-status-update"

const val REASON_ONLINE_STATE_CHANGED = "online-state-changed"
const val REASON_CONNECTOR_STATUS_CHANGED = "connector-status-changed"
