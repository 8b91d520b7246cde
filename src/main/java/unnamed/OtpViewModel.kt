package unnamed

/**
 * Navigation, error and close are Unit event streams. Submit availability and loading are Boolean
 * streams.
 */
internal abstract class OtpViewModel : BaseViewModel5() {
    abstract fun observeNavigateBack(): pp3<Unit>
    abstract fun observeNavigateNext(): pp3<Unit>
    abstract fun observeShowError(): pp3<Unit>
    abstract fun observeCanSubmit(): pp3<Boolean>
    abstract fun observeLoading(): pp3<Boolean>
    abstract fun onSubmit()
    abstract fun onCodeEntered(code: String)
    abstract fun observeClose(): pp3<Unit>
}
