package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ConnectionState
import com.lansanor.android.emsp.network.api.chargeAtHome.models.EnergySavingModeDto
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStation
import com.lansanor.android.emsp.network.api.chargeAtHome.models.HomeChargingStationConnector
import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationFeatures
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.mapNotNull

/**
 * The details of one charger ([ChargerDetailsEntity]) as the station poller
 * ([ChargerPollerFactory] of [HomeChargingStation]) fetches them. Failed fetches emit nothing, so
 * collectors keep the last details they got.
 */
internal class ChargerDetailsUseCase(
    private val stationPoller: ChargerPollerFactory<HomeChargingStation>,
) {
    operator fun invoke(chargerId: ChargerId): Flow<ChargerInfo> =
        stationPoller(chargerId).mapNotNull { result ->
            (result as? ApiResult.Success)?.value?.toChargerDetails()
        }
}

/**
 * Maps the station as the backend sends it to the details the per-charger states select from.
 */
internal fun HomeChargingStation.toChargerDetails(): ChargerDetailsEntity = ChargerDetailsEntity(
    name = name ?: id.value,
    model = model.toGroup(),
    nightModeEnabled = config.nightModeEnabled,
    boostModeEnabled = config.boostModeEnabled,
    authMode = authorizationMode.toLocalAuthorization(),
    pvForecastCharging = stationFeatures.pvForecast
        ?.let { PvForecastCharging.Enabled(isEnabled = it.isEnabled, threshold = it.threshold ?: 0) }
        ?: PvForecastCharging.WithoutCharging,
    priceOptimisedCharging = stationFeatures.priceOptimised
        ?.let {
            SavingsEligibility.Eligible(
                enabled = it.isEnabled,
                savingsMode = SavingsModeMapper.toSavingsMode(it.savingsMode),
            )
        }
        ?: SavingsEligibility.NotEligible,
    pvSurplusCharging = stationFeatures.pvSurplus
        ?.let {
            PvSurplusCharging.Status(
                status = it.modbus.toStatus(),
                mode = PvSurplusMapper.toSolarMode(it.mode),
            )
        }
        ?: PvSurplusCharging.Unconfigured,
    pluggedInStatus = connectors.toChargingState(),
    isOnline = connectionState == ConnectionState.Connected,
    feedInPrice = stationFeatures.feedInPrice
        ?.let { FeedInPrice(amount = it.amount, currency = it.currency, precision = it.precision) },
)

/**
 * A faulted connector makes the charger faulted; an occupied, preparing or finishing one means a
 * car is plugged in.
 */
private fun List<HomeChargingStationConnector>.toChargingState(): ChargingState {
    val availabilities = map { it.availability }
    return when {
        availabilities.isEmpty() -> ChargingState.Unknown
        HomeChargingStationConnector.Availability.Faulted in availabilities -> ChargingState.Faulted
        availabilities.any {
            it == HomeChargingStationConnector.Availability.Occupied ||
                it == HomeChargingStationConnector.Availability.Preparing ||
                it == HomeChargingStationConnector.Availability.Finishing
        } -> ChargingState.PluggedIn
        availabilities.all { it == HomeChargingStationConnector.Availability.Unreported } -> ChargingState.Unknown
        else -> ChargingState.NotPluggedIn
    }
}

/**
 * Between the solar modes of the app and the PV surplus modes of the API.
 */
object PvSurplusMapper {

    /** Whether the charger charges by the PV surplus in [mode] (solar only, or solar and grid). */
    fun isSurplusCharging(mode: SolarMode): Boolean = mode == SolarMode.SolarOnly || mode == SolarMode.SolarAndGrid

    fun toMode(mode: SolarMode): StationFeatures.PvSurplus.Mode = when (mode) {
        SolarMode.Disabled -> StationFeatures.PvSurplus.Mode.Disabled
        SolarMode.SolarAndGrid -> StationFeatures.PvSurplus.Mode.SolarAndGrid
        SolarMode.SolarOnly -> StationFeatures.PvSurplus.Mode.SolarOnly
        SolarMode.NotSupported -> StationFeatures.PvSurplus.Mode.NotSupported
        SolarMode.Unknown -> StationFeatures.PvSurplus.Mode.Unknown
    }

    fun toSolarMode(mode: StationFeatures.PvSurplus.Mode): SolarMode = when (mode) {
        StationFeatures.PvSurplus.Mode.Disabled -> SolarMode.Disabled
        StationFeatures.PvSurplus.Mode.SolarAndGrid -> SolarMode.SolarAndGrid
        StationFeatures.PvSurplus.Mode.SolarOnly -> SolarMode.SolarOnly
        StationFeatures.PvSurplus.Mode.NotSupported -> SolarMode.NotSupported
        StationFeatures.PvSurplus.Mode.Unknown -> SolarMode.Unknown
    }
}

/**
 * Between the savings modes of the app and the cost-savings modes of the API; [SavingsMode.None]
 * is sent as no mode.
 */
object SavingsModeMapper {

    fun toMode(mode: SavingsModeInput): EnergySavingModeDto? = when (mode) {
        SavingsMode.Flexible -> EnergySavingModeDto.Flexible
        SavingsMode.Savings -> EnergySavingModeDto.Save
        SavingsMode.SavingsPlus -> EnergySavingModeDto.SavePlus
        SavingsMode.None -> null
    }

    fun toSavingsMode(mode: EnergySavingModeDto?): SavingsMode = when (mode) {
        EnergySavingModeDto.Flexible -> SavingsMode.Flexible
        EnergySavingModeDto.Save -> SavingsMode.Savings
        EnergySavingModeDto.SavePlus -> SavingsMode.SavingsPlus
        null -> SavingsMode.None
    }
}
