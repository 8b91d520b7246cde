/*
 * Shows energy only for a present, positive kWh value; null or zero hides it.
 */
@file:JvmName("ChargingSessionKt")

package com.lansanor.android.emsp.network.api.publicCharging.models

val ChargingSession.showEnergyConsumption: Boolean get() = energyConsumptionKwh != null && energyConsumptionKwh > 0
