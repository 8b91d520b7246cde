package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold

import kotlinx.coroutines.flow.Flow

/**
 * Provides the total capacity of the PV installations, which bounds the PV threshold slider.
 */
interface ForecastStateUseCase {

    /**
     * The total capacity: [Available] with the summed capacity, or [Empty] when there is none to
     * speak of.
     */
    sealed class Factory {
        data class Available(val totalCapacity: Float) : Factory()

        data object Empty : Factory()
    }

    fun capacity(): Flow<Factory>
}
