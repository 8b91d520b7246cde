/*
 * Contract for an email entry screen. It exposes the email text and submitting state as flows,
 * one-shot submit and dismiss events, and calls to set or clear the email.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

abstract class EmailEntryViewModel : BaseViewModel5() {
    abstract fun clearEmail()

    abstract val dismissEvents: Flow<Unit>

    abstract val emailFlow: Flow<String>

    abstract val isSubmittingFlow: Flow<Boolean>

    abstract fun setEmail(email: String)

    abstract val submitEvents: Flow<Unit>
}
