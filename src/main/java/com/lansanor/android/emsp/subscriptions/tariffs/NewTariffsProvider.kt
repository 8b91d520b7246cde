/*
 * Builds the list of new tariffs: the special tariffs from the data source come first, followed by
 * the API tariffs after conversion.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff
import unnamed.ApiResult
import unnamed.ChargeAndPayApi
import unnamed.TariffsDataSource

class NewTariffsProvider(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val specialTariffResolver: TariffsDataSource,
    private val tariffModelConverter: TariffModelConverter
) {

    suspend fun fetchNewTariffs(): List<TariffUIModel> {
        // An API failure throws here, before the data source is read, so no partial list is ever
        // returned.
        val tariffs: List<Tariff> = when (val response = chargeAndPayApi.getTariffs()) {
            is ApiResult.Failure -> throw IllegalStateException(
                response.throwable.toString()
            )
            is ApiResult.Success -> response.value
        }

        val tariffsUIModels = mutableListOf<TariffUIModel>()

        // Adding the special tariffs first puts them ahead of the API tariffs in the returned
        // order.
        tariffsUIModels.addAll(specialTariffResolver.getTariffs())
        tariffsUIModels.addAll(tariffs.map { tariff ->
            tariffModelConverter.convertTariff(tariff)
        })
        return tariffsUIModels
    }
}
