package unnamed

import com.lansanor.android.emsp.subscriptions.tariffs.TariffUIModel

/**
 * Tariffs that depend on the user's vehicle; they go ahead of the backend's new tariffs.
 */
interface TariffsDataSource {
    suspend fun getTariffs(): List<TariffUIModel>
}
