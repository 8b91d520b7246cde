package unnamed

/**
 * paymentProvider may be null; cardCode and token must be given.
 */
data class CardFormConfig(
    val cardCode: String,
    val token: String,
    val paymentProvider: String?) {

    /** The provider whose form takes this option: the given one, else the card form (COPYandPAY, "Payon"). */
    fun name(): String = paymentProvider ?: "Payon"

    /** The payment option code the form renders. */
    fun data(): String = cardCode

    /** The authorization token of the add-payment session. */
    fun methods(): String = token
}
