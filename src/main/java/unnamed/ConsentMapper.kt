/*
 * Maps a consent response DTO to a BrandLookupResult field by field, with no checks or conversion.
 */
package unnamed

import com.lansanor.android.emsp.network.api.carDetails.models.ConsentResponseDto

fun toConsent(dto: ConsentResponseDto) = mapConsent(dto)

private fun mapConsent(dto: ConsentResponseDto): BrandLookupResult {
    // The agreement's HTML title, body and disclaimer are copied as they stand, not parsed.
    return BrandLookupResult(
        consent = dto.consent,
        agreement = ConsentAgreement(
            version = dto.agreement.versionId,
            title = dto.agreement.titleHtml,
            body = dto.agreement.bodyHtml,
            disclaimer = dto.agreement.disclaimerHtml,
        ),
    )
}
