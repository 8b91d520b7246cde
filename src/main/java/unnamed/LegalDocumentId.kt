package unnamed

/**
 * The document types the consent service knows this app's legal documents by: the one whose
 * latest version the app shows and asks consent for, the one consent is given for per country,
 * the per-country document, the default document and the subscription terms.
 */
data class LegalDocumentId(
    val latestDocumentType: String,
    val consentDocumentType: String,
    val countryDocumentType: String,
    val defaultDocumentType: String,
    val subscriptionDocumentType: String,
)
