package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import unnamed.IdRes

/**
 * Navigation directions of [ChargerSettingsFragment]. The settings items lead where
 * [SettingsNavigation] leads; the reboot actions open the reboot dialogs, and a failed firmware
 * status opens the firmware update error dialog with the charger's name.
 */
object ChargerSettingsFragmentDirections {
    fun actionToAuthCategory(chargerId: ChargerId): NavDirections = SettingsNavigation.authModeFragment(chargerId)

    fun actionToChargerDetails(chargerId: ChargerId): NavDirections = SettingsNavigation.chargerDetails(chargerId)

    fun actionToFirmwareSettings(chargerId: ChargerId): NavDirections = SettingsNavigation.firmwareSettings(chargerId.value)

    fun actionToCards(chargerId: ChargerId): NavDirections = SettingsNavigation.cardSettings(chargerId)

    /** Asks before the charger is rebooted. */
    fun actionToConfirmReboot(): NavDirections = ActionOnlyNavDirections(IdRes.actionToChargerRebootConfirmationDialog)

    /** The reboot failed: offers to try again. */
    fun actionToConfirmUnpair(): NavDirections = ActionOnlyNavDirections(IdRes.actionToChargerRebootErrorDialog)

    /** The charger is offline and cannot be rebooted. */
    fun actionToOffline(): NavDirections = ActionOnlyNavDirections(IdRes.actionToChargerRebootOfflineDialog)

    fun actionToRetrySettings(chargerName: String): NavDirections = SettingsNavigation.firmwareUpdateError(chargerName)
}
