package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Checks that a charger's access mode suits it: [validate] asks for the private mode, [state]
 * tells whether the current mode is valid.
 */
interface AuthModeValidation {

    val state: Flow<Status>

    /** True when the charger took the private mode. */
    suspend fun validate(): Boolean

    enum class Status {
        Loading,
        Valid,
        Invalid,
    }
}
