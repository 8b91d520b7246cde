package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * The [AuthMode] of one charger: [value] follows the charger, [execute] changes it.
 */
interface AuthModeUseCase : ValueProvider4<AuthMode> {

    suspend fun execute(mode: AuthMode): AuthModeChange.Result
}
