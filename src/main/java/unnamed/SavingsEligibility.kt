package unnamed

/**
 * Either not eligible, or eligible with an enabled flag and a savings mode.
 */
sealed class SavingsEligibility {
    data object NotEligible : SavingsEligibility()
    data class Eligible(
        val enabled: Boolean,
        val savingsMode: SavingsMode
    ) : SavingsEligibility()
}
