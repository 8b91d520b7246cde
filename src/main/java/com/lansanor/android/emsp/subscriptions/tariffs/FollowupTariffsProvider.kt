/*
 * Loads the follow-up tariff options from the API and converts each one into a UI model for the
 * tariffs screen.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import unnamed.ApiResult
import unnamed.ChargeAndPayApi

class FollowupTariffsProvider(
    private val chargeAndPayApi: ChargeAndPayApi,
    private val tariffModelConverter: TariffModelConverter
) {

    suspend fun fetchFollowupTariffs(): List<TariffUIModel> {
        // A failure is rethrown as IllegalStateException that carries only the throwable's text,
        // not the throwable as cause; TariffsRepository catches it.
        return when(val response = chargeAndPayApi.getTariffOptions()) {
            is ApiResult.Failure -> throw IllegalStateException(
                response.throwable.toString()
            )
            is ApiResult.Success -> response.value.map { tariff ->
                tariffModelConverter.convertTariff(tariff)
            }
        }
    }
}
