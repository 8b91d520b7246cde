/*
 * Turns the charger list stream from the injected source into a total-capacity stream. Each
 * emitted list is summed and reported as Available with that sum, or as Empty when the sum is not
 * above 1.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.Charger
import unnamed.ChargerListSource

/**
 * Provides the total capacity of all PV installations.
 */
class DetailsState(pvInstallationsUseCase: ChargerListSource) : ForecastStateUseCase {

    /**
     * Built once, when the object is constructed, by invoking the source, so every call to
     * capacity returns this same flow.
     */
    private val totalCapacity: Flow<ForecastStateUseCase.Factory> = pvInstallationsUseCase()
        .mapToInstallationsCapacity()

    override fun capacity(): Flow<ForecastStateUseCase.Factory> {
        return totalCapacity
    }

    private fun Flow<List<Charger>>.mapToInstallationsCapacity(): Flow<ForecastStateUseCase.Factory> {
        return map { chargers ->
            val totalCapacity = chargers.sumOf { it.capacity }
            when {
                // Only a sum strictly above 1 counts. For example, capacities 0.5 and 0.5 give
                // Empty, 3 and 2 give Available(5f), and an empty list sums to zero and gives
                // Empty.
                totalCapacity > 1f -> ForecastStateUseCase.Factory.Available(totalCapacity.toFloat())
                else -> ForecastStateUseCase.Factory.Empty
            }
        }
    }
}
