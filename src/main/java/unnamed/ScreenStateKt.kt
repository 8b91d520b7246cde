package unnamed

fun UserEnteredValues.buildScreenState(
    screen: Requirement,
    locationOk: Boolean,
    authOk: Boolean,
    feedInPriceEmpty: Boolean,
): NavigationButtons {
    // The when is exhaustive over Requirement, so a new subtype must be given a state here.
    val isPrimaryAvailable = when (screen) {
        Requirement.Capacity -> capacity != null
        Requirement.Location -> locationOk
        Requirement.Orientation -> orientation != null
        // Always enabled, so the user can continue with an empty feed-in price.
        Requirement.FeedPrice -> true
        Requirement.AuthMode -> authOk
        Requirement.Status.AngleSelection -> angle != null
        Requirement.Status.SubmissionInProgress,
        -> false
        is Requirement.Status.SubmissionFailed,
        Requirement.Final,
        -> true
    }

    val isRetryAvailable = screen == Requirement.Status.SubmissionInProgress

    val primaryButtonText = when (screen) {
        Requirement.Final -> UiText.ResourceLabel(ButtonLabels.buttonFinish)

        // An empty price gets its own label instead of Continue.
        Requirement.FeedPrice -> if (feedInPriceEmpty) {
            UiText.ResourceLabel(ButtonLabels.buttonFeedZero)
        } else {
            UiText.ResourceLabel(ButtonLabels.buttonContinue)
        }

        else -> UiText.ResourceLabel(ButtonLabels.buttonContinue)
    }

    return NavigationButtons(isRetryVisible = isRetryAvailable, isPrimaryEnabled = isPrimaryAvailable, primaryText = primaryButtonText)
}
