package unnamed

import unnamed.SystemCreator.CreateSystemResult

/**
 * Steps of the solar (PV) set-up wizard, in the order the wizard walks them: Location2,
 * AuthMode (skipped when auth is required), Capacity, Orientation, the submission [Status],
 * FeedPrice and Final.
 */
sealed class WizardStep {
    data object Location2 : WizardStep()

    data object AuthMode : WizardStep()

    data object Capacity : WizardStep()

    data object Orientation : WizardStep()

    /** The panel-angle step, which also submits the entered values. */
    sealed class Status : WizardStep() {
        data object AngleSelection : Status()

        data object SubmissionInProgress : Status()

        data class SubmissionFailed(val reason: CreateSystemResult.Failure) : Status()
    }

    data object FeedPrice : WizardStep()

    data object Final : WizardStep()
}
