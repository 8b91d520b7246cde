package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The model of a charger, as the solar charging settings read it. */
typealias ModelType = ChargerVendor

/** A value of one charger that follows the charger ([ValueProvider4.value]). */
typealias ValueFlowUseCase<T> = ValueProvider4<T>

/** The solar forecast charging feature of one charger: its state, and turning it on or off. */
typealias PvChargingFeatureUseCase = ChargingLimitController

/** The state of the solar forecast charging feature of one charger. */
typealias PvForecastChargingFeature = PvForecastCharging

/** The PV installations (solar panels) at the location of one charger. */
interface PvInstallationsUseCase {
    val installationsFlow: Flow<List<Charger>>
}

/** The solar forecast charging state of one charger (see [PvForecastSource.PvForecastState]). */
interface PvForecastStatusUseCase {
    val forecastStatusFlow: Flow<PvForecastSource.PvForecastState>
}

/**
 * The solar forecast charging state of the charger [chargerId], from its PV forecast schedule
 * (see [NextForecastFlow]).
 */
class PvForecastStatusSource(
    chargerId: ChargerId,
    chargeAtHomeApi: ChargeAtHomeApi,
) : PvForecastStatusUseCase {
    override val forecastStatusFlow: Flow<PvForecastSource.PvForecastState> = NextForecastFlow(
        flow {
            val forecast = chargeAtHomeApi.getPvForecast(chargerId.value)
            emit((forecast as? ApiResult.Success)?.value?.schedule.orEmpty())
        }
    )
}
