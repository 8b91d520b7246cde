package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import java.io.IOException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest

/**
 * A value of one charger that can be read ([value] follows the charger details) and changed:
 * [set] reports whether the backend took the new value.
 */
interface MutableChargerState<T> : ReadOnlyChargerState<T> {
    suspend fun set(value: T): Boolean
}

/**
 * The PV surplus charging of one charger while the surplus-charging feature flag is on
 * ([PvSurplusCharging.Unconfigured] while it is off); [query] sets the solar mode through
 * [setSurplusMode].
 */
internal class ChargerFlagState(
    featureFlagManager: FeatureFlagManager,
    private val chargerInfo: Flow<ChargerInfo>,
    private val setSurplusMode: suspend (mode: SolarMode) -> Boolean,
) : SurplusModeUseCase {

    private val enabledFlow = featureFlagManager.observeFeature(FeatureFlags.pvSurplusCharging)

    override val value: Flow<PvSurplusCharging>
        get() = enabledFlow.transformLatest { enabled ->
            emitAll(
                if (enabled) {
                    chargerInfo.map { it.pvSurplusCharging }
                } else {
                    flowOf(PvSurplusCharging.Unconfigured)
                }
            )
        }

    override suspend fun query(mode: SolarMode): Boolean = setSurplusMode(mode)
}

/**
 * The access mode of one charger: [value] follows the charger details, [execute] sends a new mode
 * to the backend and asks for fresh details. A failure to reach the backend reports
 * [AuthModeChange.Result.Offline].
 */
internal class ChargerAccessModeUseCase(
    private val chargerId: ChargerId,
    private val chargeAtHomeApi: ChargeAtHomeApi,
    detailsUseCase: ChargerDetailsUseCase,
) : ChargerAvailability {

    override val value: Flow<AuthMode> = detailsUseCase(chargerId).map { it.authMode }

    override suspend fun execute(mode: AuthMode): AuthModeChange.Result {
        val result = chargeAtHomeApi.setAuthorizationMode(chargerId.value, mode.toAuthorizationMode())
        ChargerRefresher.selectCharger(chargerId.value)
        return when (result) {
            is ApiResult.Success -> AuthModeChange.Result.Success
            is ApiResult.Failure -> when (result.exception) {
                is IOException -> AuthModeChange.Result.Offline
                else -> AuthModeChange.Result.Error
            }
        }
    }
}
