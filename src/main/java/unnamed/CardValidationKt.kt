/*
 * Treats a card number as valid exactly when lookupCard reports CardNumberValidation.Idle.
 */
package unnamed

fun CardLookup.isValidCardNumber(cardNumber: String): Boolean = lookupCard(cardNumber) == CardNumberValidation.Idle
