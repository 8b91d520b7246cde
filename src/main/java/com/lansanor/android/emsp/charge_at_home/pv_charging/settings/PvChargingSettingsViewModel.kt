/*
 * Exposes the PV forecast charging settings as flows for a settings screen. Availability comes
 * from the installations list, activation from the forecast status, and a combined state from
 * night mode, the feature value, auth mode and model. Three private busy flags merge into
 * isChanging. setActivated raises one of these flags around the enable call and reports a failed
 * change through errorEvents, whose mode-change failures also make stateFlow re-emit.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import unnamed.AuthMode
import unnamed.AuthModeUseCase
import unnamed.FlowUseCase
import unnamed.ModelType
import unnamed.PvChargingFeatureUseCase
import unnamed.PvForecastCharging
import unnamed.PvForecastChargingFeature
import unnamed.PvForecastSource
import unnamed.PvForecastStatusUseCase
import unnamed.PvInstallationsUseCase
import unnamed.ValueFlowUseCase

internal class PvChargingSettingsViewModel(
    pvInstallationsUseCase: PvInstallationsUseCase,
    nightModeUseCase: ValueFlowUseCase<Boolean>,
    featurePvForecastUseCase: PvChargingFeatureUseCase,
    authModeUseCase: AuthModeUseCase,
    modelUseCase: ValueFlowUseCase<ModelType>,
    pvForecastStatusUseCase: PvForecastStatusUseCase,
) : SolarChargingViewModel() {

    private val pvForecastUseCase = featurePvForecastUseCase

    /**
     * True only when the value is Enabled and its own isEnabled is also true.
     */
    private val featureFlag: Flow<Boolean> = featurePvForecastUseCase.value
        .map { it is PvForecastCharging.Enabled && it.isEnabled }

    /**
     * With no replay, an error emitted while nothing collects is not delivered later.
     */
    override val errorEvents: MutableSharedFlow<SolarChargingError> = MutableSharedFlow()

    override val isAvailable: Flow<Boolean> = pvInstallationsUseCase.installationsFlow.map { it.isNotEmpty() }

    private val isSaving = MutableStateFlow(false)
    private val changingModeState = MutableStateFlow(false)
    private val isRefreshing = MutableStateFlow(false)
    /**
     * True while any flag is set; for example, only isRefreshing being true still gives true.
     */
    override val isChanging: Flow<Boolean> = combine(isSaving, changingModeState, isRefreshing) { values: Array<Boolean> ->
        values.contains(true)
    }

    /**
     * Mirrors the feature flag alone, unlike the state's isNightModeActive, which also needs the
     * night mode setting.
     */
    override val isNightModeActive: Flow<Boolean> = featureFlag

    /**
     * Emits true first, then false on every installations emission.
     */
    override val isLoading: Flow<Boolean> = isAvailable.map { false }.onStart { emit(true) }

    override val isActivated: Flow<Boolean> = pvForecastStatusUseCase.forecastStatusFlow
        .map { it is PvForecastSource.PvForecastState.ForecastPair }

    /**
     * Each mode-change failure makes stateFlow emit its latest state again.
     */
    private val modeChangeFailures: Flow<Unit> = errorEvents
        .filter { it == SolarChargingError.SolarChargingModeChangeFailed }
        .map { Unit }

    /**
     * The state is available for a NextGen model or Private auth, and night mode counts only when
     * both the feature flag and the setting are true.
     */
    override val stateFlow: Flow<SolarChargingState> = combine(
        combine(
            nightModeUseCase.value,
            isNightModeActive,
            authModeUseCase.value,
            modelUseCase.value
        ) { nightModeEnabled, featureFlag, authMode, model ->
            SolarChargingState(
                isActivated = featureFlag,
                isAvailable = model == ModelType.NextGen || authMode == AuthMode.Private,
                isNightModeActive = featureFlag && nightModeEnabled
            )
        },
        // Emits once on start so the state is produced before any failure arrives
        modeChangeFailures.onStart { emit(Unit) }
    ) { state, _ -> state }

    override fun setActivated(value: Boolean) {
        viewModelScope.launch {
            changingModeState.value = true
            try {
                if (!pvForecastUseCase.setEnabled(value)) {
                    errorEvents.emit(SolarChargingError.SolarChargingModeChangeFailed)
                }
            } finally {
                changingModeState.value = false
            }
        }
    }
}
