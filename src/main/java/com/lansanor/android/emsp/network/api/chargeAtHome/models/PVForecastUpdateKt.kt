/*
 * Type tag that PVForecastUpdate puts in messageType by default; JvmName sets the Java class name
 * for this file.
 */
@file:JvmName("PVForecastUpdateKt")

package com.lansanor.android.emsp.network.api.chargeAtHome.models

const val MESSAGE_TYPE_PV_FORECAST_UPDATE = "charging-schedule-update"
