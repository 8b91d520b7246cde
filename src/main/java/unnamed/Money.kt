/*
 * Pairs an amount held as a Double with a currency given as free text.
 */
package unnamed

data class Money(
    val value: Double,
    val currency: String
)
