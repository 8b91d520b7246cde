package com.lansanor.android.emsp.charge_at_home.pv_charging.settings

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.R

/**
 * Navigation directions of [PVChargingSettingsFragment]: the solar panels (energy), the PV
 * threshold (charger) and night mode screens of the charger go where [SettingsDirections] leads;
 * turning solar charging off asks first.
 */
object PVChargingSettingsFragmentDirections {
    fun actionEnergyInfo(chargerId: ChargerId): NavDirections = SettingsDirections.toPVSolarPanels(chargerId)

    fun actionChargerInfo(chargerId: ChargerId): NavDirections = SettingsDirections.toPVThreshold(chargerId)

    fun actionCarInfo(chargerId: ChargerId): NavDirections = SettingsDirections.toNightMode(chargerId)

    fun actionPvChargingStopConfirmationDialog(): NavDirections =
        ActionOnlyNavDirections(R.id.disableSolarChargingConfirmDialog)
}
