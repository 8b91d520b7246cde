/*
 * Holds one charge-at-home station's state in a single MutableStateFlow and exposes each field as
 * its own read-only flow. The suspend operations call the API and set the loading flag while they
 * run. They write to state only where the shown code does so on success. A station must be claimed
 * with authorizeWithCode before renaming it. The same holds for refresh once a mode is set:
 * otherwise requireChargerId throws IllegalStateException.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.AuthorizationMode
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ConnectionState
import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow

class ChargeAtHomeRepository(
    private val chargeAtHomeApi: ChargeAtHomeApi
) : ChargeAtHomeAuthorizer {
    /**
     * Every state change goes through updateState, which replaces the whole State value, so each
     * derived flow sees a new snapshot.
     */
    private val state = MutableStateFlow(State())
    /**
     * Set to true at the start of each API operation and reset in finally, so an exception also
     * clears it. With overlapping calls, the first one to finish clears it.
     */
    private val loading = MutableStateFlow(false)

    /**
     * Returns the loading flow itself; the operations write to it through this property.
     */
    override val isAuthorizing get() = loading
    override val authorizationMode: Flow<AuthorizationMode?> = AuthorizationModeFlow(state)
    override val chargerId: Flow<ChargerId?> = ChargerIdFlow(state)
    override val isConnected: Flow<Boolean> = ConnectedFlow(state)
    private val chargerName: Flow<String> = ChargerNameFlow(state, this)

    /**
     * Sends the locally chosen mode to the server. See updateAuthorization for the outcomes.
     */
    override suspend fun refresh(): PairResult = updateAuthorization()

    /**
     * Changes local state only; the server is not told until refresh runs.
     */
    override fun setAuthorizationMode(mode: AuthorizationMode) = state.updateState {
        copy(mode = mode)
    }

    // Claims the station, loads its details and refreshes it; a failed step's result is returned as is.
    override suspend fun authorizeWithCode(code: String): ApiResult<Unit> {
        val authorizing = isAuthorizing
        authorizing.value = true
        try {
            return when (val claimResult = chargeAtHomeApi.claimHomeStation(code, dryrun = false)) {
                is ApiResult.Success -> {
                    // The charger id is stored before the station lookup, so it stays set even if
                    // getHomeStation fails.
                    state.updateState { copy(chargerId = claimResult.data.chargerId) }
                    when (val stationResult = chargeAtHomeApi.getHomeStation(claimResult.data.chargerId.value)) {
                        is ApiResult.Success -> {
                            // isConnected is true only for ConnectionState.Connected; any other
                            // connection state stores false.
                            state.updateState {
                                copy(
                                    isConnected = stationResult.data.connectionState == ConnectionState.Connected,
                                    mode = stationResult.data.authorizationMode
                                )
                            }
                            chargeAtHomeApi.getHomeStation(claimResult.data.chargerId.value)
                            ApiResult.Success(Unit)
                        }
                        is ApiResult.Failure -> stationResult
                    }
                }
                is ApiResult.Failure -> claimResult
            }
        } finally {
            authorizing.value = false
        }
    }

    override suspend fun authorizeWithName(name: String): Boolean {
        val authorizing = isAuthorizing
        authorizing.value = true
        try {
            // With no claimed station, requireChargerId throws before the API call. The name is
            // stored locally only if the rename succeeds.
            val success = chargeAtHomeApi.renameHomeStation(requireChargerId().value, name) is ApiResult.Success
            if (success) {
                state.updateState { copy(chargerName = name) }
            }
            return success
        } finally {
            authorizing.value = false
        }
    }

    private suspend fun updateAuthorization(): PairResult {
        val authorizing = isAuthorizing
        authorizing.value = true
        try {
            // With no mode, the result is Offline and chargerId is not checked. With a mode, an
            // API success gives Success and anything else gives Error.
            return state.value.mode?.let { mode ->
                val chargerId = requireChargerId()
                if (chargeAtHomeApi.setAuthorizationMode(chargerId.value, mode) is ApiResult.Success) {
                    PairResult.Success
                } else {
                    PairResult.Error
                }
            } ?: PairResult.Offline
        } finally {
            authorizing.value = false
        }
    }

    /**
     * Reads value and writes it back in two separate steps, unlike an atomic compare-and-set
     * update.
     */
    private fun MutableStateFlow<State>.updateState(block: State.() -> State) {
        value = value.block()
    }

    /**
     * A null chargerId means no station has been claimed yet. A null isConnected means station
     * details have not been loaded.
     */
    private data class State(
        val chargerName: String = "",
        val chargerLocation: LatLng = LocationDefaults.defaultLocation(),
        val chargerId: ChargerId? = null,
        val isConnected: Boolean? = null,
        val mode: AuthorizationMode? = null
    )

    private fun requireChargerId(): ChargerId = checkNotNull(state.value.chargerId) {
        "Cannot edit station without a Station Id "
    }

    /**
     * Emits the charger id from every State the source emits, even when the id itself is
     * unchanged.
     */
    private class ChargerIdFlow(private val source: Flow<State>) : Flow<ChargerId?> {
        override suspend fun collect(collector: FlowCollector<ChargerId?>) {
            source.collect { collector.emit(it.chargerId) }
        }
    }

    private class ConnectedFlow(private val source: Flow<State>) : Flow<Boolean> {
        override suspend fun collect(collector: FlowCollector<Boolean>) {
            // A null isConnected, meaning not yet loaded, is emitted as false.
            source.collect { collector.emit(it.isConnected == true) }
        }
    }

    private class ChargerNameFlow(
            private val source: Flow<State>,
            private val repository: ChargeAtHomeRepository
    ) : Flow<String> {
        override suspend fun collect(collector: FlowCollector<String>) {
            source.collect {
                // Logs the whole State snapshot, not only the name, then emits the name.
                AppLogger.log(repository, "Charger name updated to: $it")
                collector.emit(it.chargerName)
            }
        }
    }

    private class AuthorizationModeFlow(private val source: Flow<State>) : Flow<AuthorizationMode?> {
        override suspend fun collect(collector: FlowCollector<AuthorizationMode?>) {
            source.collect { collector.emit(it.mode) }
        }
    }
}
