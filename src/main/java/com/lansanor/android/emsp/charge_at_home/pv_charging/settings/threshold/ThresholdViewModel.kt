/*
 * Declares the contract for a slider-based threshold screen. Subclasses publish UI state and save
 * outcomes as flows, take slider moves through updateThreshold and persist them through
 * saveThreshold. Slider values carry both raw floats and their formatted UiText.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging.settings.threshold

import unnamed.BaseViewModel
import kotlinx.coroutines.flow.Flow
import unnamed.UiText
import unnamed.formatPriceItem

abstract class ThresholdViewModel : BaseViewModel() {
    enum class ThresholdMode {
        Default,
        Changed
    }

    enum class ThresholdInputError {
        DataIsInvalid
    }

    enum class ThresholdSaveResult {
        SavingThresholdSucceeded,
        SavingThresholdFailed
    }

    /**
     * These are raw slider numbers. Because min defaults to 1, giving only chosen and max yields a
     * 1..max range.
     */
    data class RowTriggerValues(
        val chosen: Float,
        val max: Float,
        val min: Float = 1f,
    )

    /**
     * The 1f min default mirrors RowTriggerValues, so both halves agree when min is omitted.
     */
    data class FormattedTriggerValues(
        val chosen: UiText,
        val max: UiText,
        val min: UiText = 1f.formatPriceItem(),
    )

    data class SliderData(
        val row: RowTriggerValues,
        val formatted: FormattedTriggerValues,
    ) {
        companion object {
            /**
             * This fallback spans 1 to 10 with the thumb at 1, and default returns this one shared
             * instance.
             */
            private val DEFAULT = SliderData(
                row = RowTriggerValues(
                    chosen = 1f,
                    max = 10f
                ),
                formatted = FormattedTriggerValues(
                    chosen = 1f.formatPriceItem(),
                    max = 10f.formatPriceItem()
                )
            )
            val default: SliderData get() = DEFAULT
        }
    }

    sealed class ThresholdUiState {

        /**
         * Loading may carry slider values or none.
         */
        data class Loading(
            val sliderData: SliderData? = null
        ) : ThresholdUiState()

        data class Success(
            val sliderData: SliderData,
        ) : ThresholdUiState()

        data class Error(
            val error: ThresholdInputError
        ) : ThresholdUiState()
    }

    abstract val state: Flow<ThresholdUiState>
    abstract val saveResult: Flow<ThresholdSaveResult>

    abstract fun updateThreshold(value: Float)
    abstract fun saveThreshold()
}
