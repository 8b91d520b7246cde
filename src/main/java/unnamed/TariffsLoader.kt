package unnamed

import com.lansanor.android.emsp.subscriptions.tariffs.TariffFlow
import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel
import com.lansanor.android.emsp.subscriptions.tariffs.TariffsDownloadStrategy

/**
 * Loads the tariffs the tariff selection offers for [TariffsDownloadStrategy], together with the
 * flow the chosen tariff goes through. [expiredTariffId] is set when the user comes from an
 * expired subscription.
 */
interface TariffsLoader {
    suspend fun loadTariffs(
        strategy: TariffsDownloadStrategy,
        expiredTariffId: String?
    ): ApiResult<Pair<List<TariffUIModel>, TariffFlow>>
}
