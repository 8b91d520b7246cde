package unnamed

/**
 * State of the PV wizard's bottom bar: whether the retry button shows, whether the primary button
 * is enabled, and the primary button's label.
 */
data class NavigationButtons(
    val isRetryVisible: Boolean,
    val isPrimaryEnabled: Boolean,
    val primaryText: UiText = UiText.ResourceLabel(ButtonLabels.buttonContinue),
)
