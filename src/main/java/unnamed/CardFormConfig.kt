package unnamed

/**
 * paymentProvider may be null; cardCode and token must be given.
 */
data class CardFormConfig(
    val cardCode: String,
    val token: String,
    val paymentProvider: String?)
