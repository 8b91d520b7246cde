/*
 * Drives a PV charging threshold slider by combining five inputs into one UI state: the enabled
 * flag, the total capacity, the user-set threshold, the controller's forecast threshold and an
 * edit mode. The slider shows the forecast value until updateThreshold first runs, which switches
 * mode to Changed for good. saveThreshold picks the value to save by the same rule. Save outcomes
 * go to saveResult, a shared flow without replay, so only collectors active at emit time receive
 * them.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlin.math.roundToInt
import unnamed.ChargingLimitController
import unnamed.PvForecastCharging
import unnamed.formatPriceItem

/**
 * Implementation of [ThresholdViewModel] for PV installations.
 */
internal class PvThresholdViewModel(
    pvTotalCapacityUseCase: ForecastStateUseCase,
    private val pvForecastUseCase: ChargingLimitController,
) : ThresholdViewModel() {

    override val saveResult = MutableSharedFlow<ThresholdSaveResult>()

    private val _enabled = MutableStateFlow(false)
    /**
     * Exposed as the mutable flow itself, so callers can set it. While it is true, state is
     * Loading even when slider data exists.
     */
    val enabled: MutableStateFlow<Boolean> = _enabled

    private val pvTotalCapacity: Flow<ForecastStateUseCase.Factory> = pvTotalCapacityUseCase.capacity()
        .map { it }

    /**
     * Read only once mode is Changed, which happens after updateThreshold has set it, so the
     * starting 1f is never shown.
     */
    private val threshold = MutableStateFlow(1f)

    private val mode = MutableStateFlow(ThresholdMode.Default)

    private val forecastValue: Flow<Int> = pvForecastUseCase.value
        .mapToForecastValue()

    override val state = combine(
        enabled,
        pvTotalCapacity,
        threshold,
        forecastValue,
        mode
    ) { enabled, capacity, threshold, forecastValue, mode ->
        val maxCapacity = when (capacity) {
            is ForecastStateUseCase.Factory.Available -> capacity.totalCapacity
            // With no capacity there is no slider data, which leads to Error unless enabled is
            // true.
            ForecastStateUseCase.Factory.Empty -> null
        }
        // Until the user changes the slider, the forecast value is shown
        val triggerValue = if (mode == ThresholdMode.Default) forecastValue.toFloat() else threshold
        val triggerValues = maxCapacity?.let {
            SliderData(
                RowTriggerValues(triggerValue, it),
                FormattedTriggerValues(triggerValue.formatPriceItem(), it.formatPriceItem())
            )
        }
        when {
            // Enabled is checked first, so an enabled flag with Empty capacity gives Loading(null)
            // rather than Error.
            enabled -> ThresholdUiState.Loading(triggerValues)
            triggerValues == null -> ThresholdUiState.Error(ThresholdInputError.DataIsInvalid)
            else -> ThresholdUiState.Success(triggerValues)
        }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(),
        initialValue = ThresholdUiState.Loading()
    )

    /**
     * Any state other than Enabled maps to 0, so in Default mode the slider then shows 0.
     */
    private fun Flow<PvForecastCharging>.mapToForecastValue(): Flow<Int> = map {
        when (it) {
            is PvForecastCharging.Enabled -> it.threshold
            else -> 0
        }
    }

    private fun markChanged() {
        val currentStatus = mode.value
        if (currentStatus == ThresholdMode.Default) {
            mode.value = ThresholdMode.Changed
        }
    }

    override fun saveThreshold() {
        viewModelScope.launch {
            // Takes the current forecast with first(), matching the value the state shows. For
            // example, a Changed threshold of 7.6f is sent as 8 after rounding.
            val shownValue = if (mode.value == ThresholdMode.Default) forecastValue.first().toFloat() else threshold.value
            val success = pvForecastUseCase.isAboveThreshold(shownValue.roundToInt())
            saveResult.emit(
                if (success) ThresholdSaveResult.SavingThresholdSucceeded
                else ThresholdSaveResult.SavingThresholdFailed
            )
        }
    }

    override fun updateThreshold(newThreshold: Float) {
        viewModelScope.launch {
            // Set before markChanged, so when mode flips to Changed the combined state already
            // sees the new value rather than the previous threshold.
            threshold.value = newThreshold
            markChanged()
        }
    }
}
