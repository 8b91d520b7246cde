package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto

fun toConsent(dto: ConsentResponseDto) = mapConsent(dto)

/**
 * Copies field for field: consent passes through unchanged and the agreement is rebuilt as
 * ConsentAgreement.
 */
private fun mapConsent(dto: ConsentResponseDto): BrandLookupResult {
    return BrandLookupResult(
        consent = dto.consent,
        agreement = ConsentAgreement(
            versionId = dto.agreement.versionId,
            titleHtml = dto.agreement.titleHtml,
            bodyHtml = dto.agreement.bodyHtml,
            disclaimerHtml = dto.agreement.disclaimerHtml,
        ),
    )
}
