package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The power chart of a charger for the selected day.
 */
interface ChargingChartsSource {
    fun observeCharts(chargerId: String): Flow<LoadState>
}
