/*
 * Reports whether the charger's authorization mode is acceptable, and offers a call that switches
 * the mode to Private. The state flow combines a local loading flag with a validity flow built
 * from the current mode and, in Open mode, the charger model. validate raises the flag around the
 * mode change, so observers see Loading while the change runs.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class AuthModeViewModel2(
    private val authModeUseCase: ChargerAvailability,
    private val modelUseCase: ReadOnlyChargerState<ChargerModel>,
) : AuthModeValidation {
    private val loadingFlag = MutableStateFlow(false)

    /**
     * flatMapLatest drops the model subscription whenever the mode changes, so a stale Open-mode
     * model result cannot follow a switch to Private.
     */
    private val authModeFlow: Flow<Boolean> = authModeUseCase.value.flatMapLatest { mode ->
        when (mode) {
            AuthMode.Open -> modelUseCase.value.map { model ->
                when (model) {
                    ChargerModel.Elvi, ChargerModel.Mgvb -> false
                    ChargerModel.NextGen -> true
                }
            }

            AuthMode.Private -> flowOf(true)
        }
    }

    override val state: Flow<AuthModeValidation.Status> = combine(
        loadingFlag,
        authModeFlow
    ) { loading, valid ->
        when {
            // Loading wins over validity, so a valid mode still shows Loading while validate runs.
            loading -> AuthModeValidation.Status.Loading
            valid -> AuthModeValidation.Status.Valid
            else -> AuthModeValidation.Status.Invalid
        }
    }.onStart { emit(AuthModeValidation.Status.Loading) }

    override suspend fun validate(): Boolean {
        loadingFlag.value = true
        val result = authModeUseCase.execute(AuthMode.Private)
        loadingFlag.value = false
        return result == AuthModeChange.Result.Success
    }
}
