/*
 * Contract for looking up a card number and returning its validation result.
 */
package unnamed

interface CardLookup {
    fun lookupCard(cardNumber: String): CardNumberValidation
}
