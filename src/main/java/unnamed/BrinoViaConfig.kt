package unnamed

/**
 * Only merchantAccountProgramCode has a default. The other three fields must be given.
 */
data class BrinoViaConfig(
    val userId: String,
    val merchantAccountReference: String,
    val programCode: String,
    val merchantAccountProgramCode: String = "ELLICABIZ"
) {
    /** The BrinoVia client id the requests are sent for. */
    val clientId: String get() = userId
    val id: String get() = userId

    /** The merchant account whose payment options are listed. */
    val accountNumber: String get() = merchantAccountReference
    val paymentOptionsProgramCode: String get() = merchantAccountProgramCode
    val product: String get() = programCode
}
