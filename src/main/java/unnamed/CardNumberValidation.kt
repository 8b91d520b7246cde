/*
 * Card number check states: idle, success, or a failure that is unknown or carries a mismatched
 * brand.
 */
package unnamed

sealed class CardNumberValidation {
    object Idle : CardNumberValidation()

    object Success : CardNumberValidation()

    sealed class Failure : CardNumberValidation() {
        object Unknown : Failure()

        data class BrandMismatch(val brand: CarBrand2) : Failure()
    }
}
