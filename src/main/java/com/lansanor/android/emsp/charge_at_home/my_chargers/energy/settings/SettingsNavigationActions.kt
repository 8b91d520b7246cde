package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.settings

import android.os.Bundle
import androidx.navigation.NavDirections
import unnamed.NavActionIds

/**
 * Each action pairs an id, returned by actionId, with a fresh Bundle, built by arguments, that carries the
 * entry source under the key "source".
 */
class SettingsNavigationActions {
    companion object {
        fun toVehicleSetupWizard(source: String): NavDirections {
            return ToVehicleSetupWizard(source)
        }

        fun toManualCarDetails(source: String): NavDirections {
            return ToManualCarDetails(source)
        }
    }

    /**
     * These are data classes, so two actions with the same source compare equal.
     */
    private data class ToVehicleSetupWizard(val source: String) : NavDirections {
        override val actionId get() = NavActionIds.toVehicleSetupWizard
        override val arguments get() = Bundle().apply {
            putString("source", source)
        }
    }

    private data class ToManualCarDetails(val source: String) : NavDirections {
        override val actionId get() = NavActionIds.toManualCarDetails
        override val arguments get() = Bundle().apply {
            putString("source", source)
        }
    }
}
