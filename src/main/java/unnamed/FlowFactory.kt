package unnamed

import androidx.compose.runtime.Composable

/**
 * All three return a color state from the same two flags, one each for primary, secondary and
 * tertiary.
 */
internal interface FlowFactory {

    @Composable
    fun createPrimaryFlow(
        hasMultipleElements: Boolean,
        hasValidPrimary: Boolean
    ): ValueState<ColorValue>

    @Composable
    fun createSecondaryFlow(
        hasMultipleElements: Boolean,
        hasValidPrimary: Boolean
    ): ValueState<ColorValue>

    @Composable
    fun createTertiaryFlow(
        hasMultipleElements: Boolean,
        hasValidPrimary: Boolean
    ): ValueState<ColorValue>
}
