package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The PV surplus charging of one charger: [value] follows the charger details, [query] sets the
 * solar mode and reports whether the charger took it.
 */
interface SurplusModeUseCase {

    val value: Flow<PvSurplusCharging>

    suspend fun query(mode: SolarMode): Boolean
}

/**
 * The surplus settings screen's view of [SurplusModeUseCase] ([SurplusModeRepository]): the
 * connection state and one call per solar mode, each true when the charger took it.
 */
interface ModeAvailability {

    val state: Flow<ConnectionState2>

    suspend fun isSolarOnly(): Boolean

    suspend fun isDisabled(): Boolean

    suspend fun isSolarOnlyFallback(): Boolean

    suspend fun isSolarAndGrid(): Boolean
}
