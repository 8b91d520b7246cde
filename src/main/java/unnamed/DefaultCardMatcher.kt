package unnamed

/**
 * Checks that a charge card number has the form of a contract id (eMA-ID, ISO 15118): a two-letter
 * country code, a three-character provider id, a nine-character instance and an optional check
 * character, with or without '-' between the parts. Letters may be of either case.
 */
object DefaultCardMatcher : CardLookup {

    private val contractIdPattern = Regex("^[A-Z]{2}-?[A-Z0-9]{3}-?[A-Z0-9]{9}(-?[A-Z0-9])?$", RegexOption.IGNORE_CASE)

    override fun lookupCard(cardNumber: String): CardNumberValidation =
        if (contractIdPattern.matches(cardNumber.trim())) {
            CardNumberValidation.Idle
        } else {
            CardNumberValidation.Failure.Unknown
        }
}
