package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.settings

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the price-optimised charging settings ([SettingsFragment]): the charger whose
 * settings they are.
 */
data class SettingsFragmentArgs(
    val chargerId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SettingsFragmentArgs {
            bundle.classLoader = SettingsFragmentArgs::class.java.classLoader
            val chargerId = requireNotNull(bundle.getString("chargerId")) {
                "Required argument \"chargerId\" is missing"
            }
            return SettingsFragmentArgs(chargerId)
        }
    }
}
