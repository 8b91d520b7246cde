/*
 * Contract for a one-time-code screen model. Code entry and submit are its inputs, and navigation,
 * error, loading, close and submit-enabled signals are exposed as flows.
 */
package unnamed

import kotlinx.coroutines.flow.Flow

internal abstract class OtpViewModel : BaseViewModel5() {
    abstract fun observeNavigateBack(): Flow<Unit>
    abstract fun observeNavigateNext(): Flow<Unit>
    abstract fun observeShowError(): Flow<Unit>
    abstract fun observeCanSubmit(): Flow<Boolean>
    abstract fun observeLoading(): Flow<Boolean>
    abstract fun onSubmit()
    abstract fun onCodeEntered(code: String)
    abstract fun observeClose(): Flow<Unit>
}
