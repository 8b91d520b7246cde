/*
 * Declares suspending enable and threshold checks plus a flow of PvForecastCharging values.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

interface ChargingLimitController {
    suspend fun setEnabled(enabled: Boolean): Boolean
    suspend fun isAboveThreshold(threshold: Int): Boolean

    val value: Flow<PvForecastCharging>
}
