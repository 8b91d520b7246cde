package unnamed

/**
 * Checks that a charge card number has the form of a contract id (eMA-ID, ISO 15118): a two-letter
 * country code, a three-character provider id, a nine-character instance and an optional check
 * character, with or without '-' between the parts; or a card's printed number: letters followed by at
 * least eight digits (RFID00000003). Letters may be of either case.
 */
object DefaultCardMatcher : CardLookup {

    private val cardNumberPattern = Regex("^([A-Z]{2}-?[A-Z0-9]{3}-?[A-Z0-9]{9}(-?[A-Z0-9])?|[A-Z]+[0-9]{8,})$", RegexOption.IGNORE_CASE)

    override fun lookupCard(cardNumber: String): CardNumberValidation =
        if (cardNumberPattern.matches(cardNumber.trim())) {
            CardNumberValidation.Idle
        } else {
            CardNumberValidation.Failure.Unknown
        }
}
