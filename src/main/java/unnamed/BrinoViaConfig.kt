package unnamed

/**
 * Only merchantAccountProgramCode has a default. The other three fields must be given.
 */
data class BrinoViaConfig(
    val userId: String,
    val merchantAccountReference: String,
    val programCode: String,
    val merchantAccountProgramCode: String = "ELLICABIZ"
)
