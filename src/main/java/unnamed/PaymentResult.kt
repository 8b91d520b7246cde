/*
 * Sealed payment states: Idle, Loading, Closed, an Error with UiText, or PaymentOptions with a
 * list.
 */
package unnamed

internal sealed class PaymentResult {
    object Idle : PaymentResult()
    data class Error(val error: UiText) : PaymentResult()
    object Loading : PaymentResult()
    object Closed : PaymentResult()
    data class PaymentOptions(val options: List<PaymentOptionWrapper>) : PaymentResult()
}
