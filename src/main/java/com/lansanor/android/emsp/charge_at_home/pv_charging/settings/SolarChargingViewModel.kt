/*
 * Declares what a solar charging settings screen observes, as flows of flags, combined state and
 * error events, and the one command, setActivated, through which it asks to switch solar charging.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings

import kotlinx.coroutines.flow.Flow
import unnamed.ViewModelBase

internal abstract class SolarChargingViewModel : ViewModelBase() {

    abstract val isActivated: Flow<Boolean>
    abstract val errorEvents: Flow<SolarChargingError>
    abstract val isAvailable: Flow<Boolean>
    abstract val stateFlow: Flow<SolarChargingState>
    abstract val isNightModeActive: Flow<Boolean>
    abstract val isChanging: Flow<Boolean>
    /** True until the settings are first loaded. */
    abstract val isLoading: Flow<Boolean>

    abstract fun setActivated(isActivated: Boolean)

    /**
     * Its only member reports a failed change of the solar charging mode.
     */
    enum class SolarChargingError {
        SolarChargingModeChangeFailed,
    }

    data class SolarChargingState(
        val isActivated: Boolean,
        val isAvailable: Boolean,
        val isNightModeActive: Boolean,
    )
}
