package unnamed

/**
 * Checks the typed feed-in price: a positive decimal number (dot or comma as decimal mark) with at
 * most [maxDecimals] decimal places, as stored prices carry (e.g. 0.1234).
 */
class FeedInPriceValidator(private val maxDecimals: Int) : (String) -> FeedInPriceValidator.ValidationResult {

    sealed class ValidationResult {
        sealed class Invalid : ValidationResult() {
            /** Nothing, or no number, was typed. */
            data object Empty : Invalid()
            data object Zero : Invalid()
            data object Negative : Invalid()
            data object TooHigh : Invalid()
        }

        data object Valid : ValidationResult()
    }

    override fun invoke(input: String): ValidationResult {
        val value = input.trim().replace(',', '.').toBigDecimalOrNull()
            ?: return ValidationResult.Invalid.Empty
        return when {
            value.signum() == 0 -> ValidationResult.Invalid.Zero
            value.signum() < 0 -> ValidationResult.Invalid.Negative
            value.scale() > maxDecimals -> ValidationResult.Invalid.TooHigh
            else -> ValidationResult.Valid
        }
    }

    companion object {
        /**
         * The limit of decimal places that the "too high" message names (4).
         */
        fun create(): FeedInPriceValidator = FeedInPriceValidator(maxDecimals = 4)
    }
}
