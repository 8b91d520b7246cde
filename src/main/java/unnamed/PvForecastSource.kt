package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.PVForecast
import kotlinx.coroutines.flow.Flow

/**
 * The solar forecast charging state of one charger, derived from its PV forecasts.
 */
interface PvForecastSource {

    /**
     * [ForecastPair] while a forecast charge runs ([current]) with the earliest planned one
     * ([next], if any); [NextForecast] when only a planned one exists; [NoForecast] otherwise.
     */
    sealed class PvForecastState {
        data class ForecastPair(
            val current: PVForecast,
            val next: PVForecast?,
        ) : PvForecastState()

        data class NextForecast(
            val forecast: PVForecast,
        ) : PvForecastState()

        data object NoForecast : PvForecastState()
    }

    fun getForecastState(): Flow<PvForecastState>
}
