/*
 * Holds a price as an integer amount, a precision and a currency string.
 */
package unnamed

data class PriceEntity(
    val amount: Int,
    val precision: Int,
    val currency: String,
)
