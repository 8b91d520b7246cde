/*
 * Declares a suspending call that creates a system from user-entered values. It returns a sealed
 * result: Success, or a Failure for an incomplete state, a failed creation, or an unknown failure.
 */
package unnamed

public interface SystemCreator {
    public suspend fun createSystem(userEnteredValues: UserEnteredValues): CreateSystemResult

    public sealed class CreateSystemResult {
        public data object Success: CreateSystemResult()

        public sealed class Failure: CreateSystemResult() {
            public data object IncompleteState: Failure()
            public sealed class UnknownFailure : Failure() {
                public data object Other: UnknownFailure()
            }

            public data object FailedToCreateSystem: Failure()
        }
    }
}
