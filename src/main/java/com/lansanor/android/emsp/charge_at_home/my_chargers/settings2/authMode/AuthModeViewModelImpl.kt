/*
 * Backs the charger authorisation-mode settings screen by combining five flows into one UiState
 * held as a StateFlow: the pending selection, the current mode from the use case, charger
 * availability, a loading flag and whether PV forecast charging applies. Availability comes from
 * the online flag, and the plug state is used only while online. Selecting an item sets loading
 * and the pending type, then runs the use case. Its mapped outcome is published on a separate
 * shared flow read through observeResults, and then both values are cleared.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode

import androidx.lifecycle.viewModelScope
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModel.AuthOutcome
import com.lansanor.android.emsp.charge_at_home.my_chargers.settings2.authMode.AuthModeViewModel.UiState
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import unnamed.AuthModeUseCase
import unnamed.ChargerVendor
import unnamed.ChargingLimitController
import unnamed.ChargingState
import unnamed.PvForecastCharging
import unnamed.ValueProvider4

class AuthModeViewModelImpl(

    private val authModeUseCase: AuthModeUseCase,

    pluggedInUseCase: ValueProvider4<ChargingState>,
    onlineUseCase: ValueProvider4<Boolean>,

    featurePvForecastUseCase: ChargingLimitController,
    modelUseCase: ValueProvider4<ChargerVendor>,

) : AuthModeViewModel() {

    /**
     * Has no replay or buffer, so an outcome emitted while nothing collects observeResults is not
     * kept.
     */
    private val outcomes = MutableSharedFlow<AuthOutcome>()

    private val loading = MutableStateFlow(false)

    private val authMode = authModeUseCase.value

    private val selectedType = MutableStateFlow<AuthModeAdapter.Item.AccessType?>(null)

    private val pluggedInAvailability = pluggedInUseCase.value.map { state ->
        when (state) {
            ChargingState.PluggedIn -> ChargerAvailability.NotAvailable
            ChargingState.NotPluggedIn -> ChargerAvailability.Available
            ChargingState.Faulted -> ChargerAvailability.Faulted
            ChargingState.Unknown -> ChargerAvailability.Unknown
        }
    }

    // While offline the plug state is ignored
    private val availability = onlineUseCase.value.transformLatest { online ->
        emitAll(
            when {
                online.not() -> flowOf(ChargerAvailability.Offline)
                else -> pluggedInAvailability
            }
        )
    }

    private val elviModel = modelUseCase.value
        .map { model ->
            when (model) {
                ChargerVendor.Elvi, ChargerVendor.Mgvb -> true
                ChargerVendor.NextGen -> false
            }
        }

    /**
     * True only when the feature reports Enabled with isEnabled set and the vendor maps to true;
     * for example, Enabled with isEnabled on a NextGen charger gives false.
     */
    private val pvEnabled = combine(
        featurePvForecastUseCase.value.map { it is PvForecastCharging.Enabled && it.isEnabled },
        elviModel,
    ) { pvCharging, model ->
        pvCharging && model
    }

    /**
     * combine waits until every source has emitted once, so the default UiState() is shown until
     * then; WhileSubscribed stops the upstream flows when no one collects.
     */
    override val state: StateFlow<UiState> = combine(
        selectedType,
        authMode,
        availability,
        loading,
        pvEnabled,
    ) { itemType, mode, outcome, isLoading, pvCharging ->
        UiState(
            isLoading = isLoading,
            availabilityHint = toAvailabilityHint(outcome),
            items = createModeItems(itemType, mode, outcome, isLoading, pvCharging),
        )
    }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(), UiState())

    override fun onItemTypeSelected(itemType: AuthModeAdapter.Item.AccessType) {
        viewModelScope.launch {
            loading.value = true
            try {
                selectedType.value = itemType
                authModeUseCase
                        .execute(toAccessMode(itemType))
                        .let(::toOutcome)
                        .also { outcome ->
                            outcomes.emit(outcome)
                        }
            } finally {
                // Runs even when execute throws or the coroutine is cancelled, so loading never
                // stays true and the selection only lasts while the request runs.
                selectedType.value = null
                loading.value = false
            }
        }
    }

    override fun observeResults() = outcomes

}
