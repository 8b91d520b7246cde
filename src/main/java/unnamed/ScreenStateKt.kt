/*
 * Derives the wizard's navigation buttons from the current step and the entered values: whether
 * the primary button is enabled, whether retry is shown, and the primary button's label.
 */
package unnamed

fun UserEnteredValues.buildScreenState(
    screen: WizardStep,
    locationOk: Boolean,
    authOk: Boolean,
    feedInPriceEmpty: Boolean,
): NavigationButtons {
    // The when is exhaustive over WizardStep, so a new subtype must be given a state here.
    val isPrimaryAvailable = when (screen) {
        // Steps with a required value enable the primary button only once that value is set;
        // Location2 and AuthMode use flags the caller computes.
        WizardStep.Capacity -> capacity != null
        WizardStep.Location2 -> locationOk
        WizardStep.Orientation -> orientation != null
        WizardStep.FeedPrice -> true
        WizardStep.AuthMode -> authOk
        WizardStep.Status.AngleSelection -> angle != null
        // The primary button stays disabled while a submission runs.
        WizardStep.Status.SubmissionInProgress,
        -> false
        is WizardStep.Status.SubmissionFailed,
        WizardStep.Final,
        -> true
    }

    val isRetryAvailable = screen == WizardStep.Status.SubmissionInProgress

    val primaryButtonText = when (screen) {
        WizardStep.Final -> UiText.ResourceLabel(ButtonLabels.buttonFinish)

        // An empty feed-in price swaps the label to the feed-zero wording.
        WizardStep.FeedPrice -> if (feedInPriceEmpty) {
            UiText.ResourceLabel(ButtonLabels.buttonFeedZero)
        } else {
            UiText.ResourceLabel(ButtonLabels.buttonContinue)
        }

        else -> UiText.ResourceLabel(ButtonLabels.buttonContinue)
    }

    return NavigationButtons(isRetryVisible = isRetryAvailable, isPrimaryEnabled = isPrimaryAvailable, primaryText = primaryButtonText)
}
