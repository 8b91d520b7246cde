package unnamed

/**
 * The deep links of the legal screens: the imprint, the open-source licences, and one legal
 * document, whose link has a "{type}" placeholder for the LegalDocumentType name.
 */
object Legal {
    val IMPRINT = R.string.deeplink_legal_imprint
    val LICENSES = R.string.deeplink_legal_licenses
    val DOCUMENT = R.string.deeplink_legal_document
}
