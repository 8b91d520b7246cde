package unnamed

import kotlinx.coroutines.flow.Flow

/**
 * Email entry contract: current email, submit progress, and one-shot submit and dismiss events.
 */
abstract class EmailEntryViewModel : BaseViewModel5() {
    abstract fun clearEmail()

    abstract fun dismissEvents(): Flow<Unit>

    abstract fun emailFlow(): Flow<String>

    abstract fun isSubmittingFlow(): Flow<Boolean>

    abstract fun setEmail(email: String?)

    abstract fun submitEvents(): Flow<Unit>
}
