package unnamed

/**
 * The car-details consent of the linked brand ([ConsentMapper]): whether the user consented, and
 * the agreement shown when not.
 */
data class BrandLookupResult(
    val consent: Boolean,
    val agreement: ConsentAgreement,
)
