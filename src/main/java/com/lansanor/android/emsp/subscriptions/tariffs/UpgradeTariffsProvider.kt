/*
 * Fetches the tariffs offered as upgrades and converts them to UI models.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import unnamed.ApiResult
import unnamed.ChargeAndPayApi

class UpgradeTariffsProvider(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val tariffModelConverter: TariffModelConverter
) {

    suspend fun loadUpgradeTariffs(): List<TariffUIModel> {
        return fetchUpgradeTariffs()
    }

    private suspend fun fetchUpgradeTariffs(): List<TariffUIModel.TariffCommonUIModel> {
        return when (val response = chargeAndPayApi.getAvailableTariffs()) {
            is ApiResult.Failure -> {
                // A failed call counts as having no upgrades: it returns an empty list instead of
                // an error, so TariffsRepository loads new tariffs instead.
                return emptyList()
            }
            is ApiResult.Success -> response.value.map { tariff ->
                tariffModelConverter.convertTariff(tariff)
            }
        }
    }
}
