/*
 * Maps an API tariff model to the common tariff UI model.
 */
package com.lansanor.android.emsp.subscriptions.tariffs

import com.lansanor.android.emsp.network.api.chargeAndPay.models.Tariff

interface TariffModelConverter {

    fun convertTariff(tariff: Tariff): TariffUIModel.TariffCommonUIModel
}
