package unnamed

/**
 * The contract-details form: the entered numbers, whether the check runs, and the error of the
 * last check (null when none).
 */
data class ContractDetailsState(
    val customerNumber: String = "",
    val contractNumber: String = "",
    val isLoading: Boolean = false,
    val errorKind: ErrorKind? = null,
) {
    /** The same value as [errorKind]. */
    val error: ErrorKind? get() = errorKind

    enum class ErrorKind {
        Generic,
        NotFound,
    }
}
