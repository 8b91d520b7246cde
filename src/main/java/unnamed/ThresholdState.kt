package unnamed

/**
 * What the savings threshold screen shows ([ThresholdViewModel.state]): the [selected] threshold,
 * whether it is being saved and whether saving failed.
 */
data class ThresholdState(
    val selected: ThresholdOption? = null,
    val isSubmitting: Boolean = false,
    val showError: Boolean = false,
) {
    /** The screen's names for the same fields. */
    val selectedThreshold: ThresholdOption? get() = selected
    val isSaving: Boolean get() = isSubmitting
    val hasError: Boolean get() = showError
}

/** The savings threshold screen's name for [ThresholdState]. */
typealias SavingThresholdState = ThresholdState
