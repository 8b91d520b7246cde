/*
 * Supplies the tariff list, which holds a single loading placeholder while the vehicle has no
 * usable VIN and is empty otherwise.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import unnamed.TariffsDataSource
import unnamed.VinProvider

class TariffsRepositoryImpl(
    private val vinProvider: VinProvider
) : TariffsDataSource {

    override suspend fun getTariffs(): List<TariffUIModel> {
        val loadingVehicleTariff = if (isVinMissing()) TariffUIModel.LoadingTariffUIModel else null
        return listOfNotNull(loadingVehicleTariff)
    }

    private suspend fun isVinMissing(): Boolean {
        val vehicleIdentificationNumber = vinProvider.getVehicleIdentificationNumber()
        // A null, empty or whitespace-only VIN counts as missing.
        return vehicleIdentificationNumber.isNullOrBlank()
    }
}
