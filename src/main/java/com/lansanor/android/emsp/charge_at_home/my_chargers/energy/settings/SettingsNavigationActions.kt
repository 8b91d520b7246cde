package com.lansanor.android.emsp.charge_at_home.my_chargers.energy.settings

import android.os.Bundle
import unnamed.NavActionIds
import unnamed.vl6

/**
 * Each action pairs an id, returned by b(), with a fresh Bundle, built by a(), that carries the
 * entry source under the key "source".
 */
class SettingsNavigationActions {
    companion object {
        fun toVehicleSetupWizard(source: String): vl6 {
            return ToVehicleSetupWizard(source)
        }

        fun toManualCarDetails(source: String): vl6 {
            return ToManualCarDetails(source)
        }
    }

    /**
     * These are data classes, so two actions with the same source compare equal.
     */
    private data class ToVehicleSetupWizard(val source: String) : vl6 {
        override fun b() = NavActionIds.toVehicleSetupWizard
        override fun a() = Bundle().apply {
            putString("source", source)
        }
    }

    private data class ToManualCarDetails(val source: String) : vl6 {
        override fun b() = NavActionIds.toManualCarDetails
        override fun a() = Bundle().apply {
            putString("source", source)
        }
    }
}
