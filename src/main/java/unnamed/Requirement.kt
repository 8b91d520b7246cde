/*
 * Models a closed set of requirement steps, grouping submission and angle-selection states under
 * nested Status.
 */
package unnamed

sealed class Requirement {

    data object Capacity : Requirement()
    sealed class Status : Requirement() {
        data object SubmissionInProgress : Status()
        /**
         * The private failure still counts in data-class equality and toString.
         */
        data class SubmissionFailed(private val reason: SystemCreator.CreateSystemResult.Failure) : Status()
        data object AngleSelection : Status()
    }

    data object AuthMode : Requirement()

    data object Location : Requirement()
    data object FeedPrice : Requirement()
    data object Orientation : Requirement()

    data object Final : Requirement()
}
