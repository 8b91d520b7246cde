/*
 * Implements consent handling over an HTTP agreement service: it reads document versions, reads
 * recorded consents and posts new consents. Each public method picks a document type from
 * legalDocId and routes into one of three private helpers, postConsent, fetchMetaDocument or
 * checkConsent, which itself calls fetchMetaDocument. When no country is passed, the country comes
 * from documentLocaleProvider, and the language always comes through resolveCountry. Both GET
 * requests invoke tenantId afresh and send it only when it is not blank, and any failure is passed
 * on as ApiResult.Failure with its original exception.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.common.ElliConsentRequestBody
import com.lansanor.android.emsp.network.api.consent.ConsentDocument
import com.lansanor.android.emsp.network.api.consent.ConsentState
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import com.lansanor.android.emsp.network.api.consent.models.Version
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import io.ktor.http.path
import java.util.Locale

/**
 * Every "type" string sent to the service comes from legalDocId; tenantId is a suspend lambda
 * invoked once per GET request.
 */
class ConsentRepository(
    private val service: ApiRequestFactory,
    private val documentLocaleProvider: LocaleProvider2,
    private val documentLanguageResolver: CountryNameProvider2,
    private val consentCheckFactory: (ConsentDocument) -> ConsentCheck,
    private val legalDocId: LegalDocumentId,
    private val tenantId: suspend () -> String,
) : ConsentApi2 {

    /**
     * Posts consent for latestDocumentType; with a null country, postConsent takes the country
     * from documentLocaleProvider.
     */
    override suspend fun submitConsent(version: Version): ApiResult<Unit> =
        postConsent(
            version = version,
            documentType = legalDocId.latestDocumentType,
            countryCode = null,
        )

    /**
     * The when rewraps a failure because ApiResult<ConsentDocument> and ApiResult<ConsentVersion>
     * differ in type; the exception itself is kept unchanged.
     */
    override suspend fun fetchLatestVersion(): ApiResult<ConsentVersion> =
        when (
            val result = fetchMetaDocument(
                documentType = legalDocId.latestDocumentType,
                countryCode = null,
            )
        ) {
            is ApiResult.Success -> ApiResult.Success(result.value.mapToConsentVersion())
            is ApiResult.Failure -> ApiResult.Failure(result.exception)
        }

    /**
     * Checks consentDocumentType against the locale country; hasAcceptedDefault does the same for
     * latestDocumentType.
     */
    override suspend fun hasAcceptedConsent(): ApiResult<Boolean> = checkConsent(legalDocId.consentDocumentType)

    override suspend fun fetchVersionForCountry(countryCode: CountryCodeIsoTwo): ApiResult<ConsentVersion> =
        when (
            val result = fetchMetaDocument(
                documentType = legalDocId.countryDocumentType,
                countryCode = countryCode,
            )
        ) {
            is ApiResult.Success -> ApiResult.Success(result.value.mapToConsentVersion())
            is ApiResult.Failure -> ApiResult.Failure(result.exception)
        }

    override suspend fun fetchDefaultVersion(): ApiResult<ConsentVersion> =
        when (
            val result = fetchMetaDocument(
                documentType = legalDocId.defaultDocumentType,
                countryCode = null,
            )
        ) {
            is ApiResult.Success -> ApiResult.Success(result.value.mapToConsentVersion())
            is ApiResult.Failure -> ApiResult.Failure(result.exception)
        }

    override suspend fun fetchTermsSubscription(): ApiResult<ConsentVersion> =
        when (val result = fetchMetaDocument(documentType = legalDocId.subscriptionDocumentType, countryCode = null)) {
            is ApiResult.Success -> ApiResult.Success(result.value.mapToConsentVersion())
            is ApiResult.Failure -> ApiResult.Failure(result.exception)
        }

    override suspend fun hasAcceptedDefault(): ApiResult<Boolean> = checkConsent(legalDocId.latestDocumentType)

    /**
     * Unlike submitConsent, the caller's country is sent instead of the locale country, together
     * with consentDocumentType.
     */
    override suspend fun submitConsentForCountry(version: Version, countryCode: CountryCodeIsoTwo): ApiResult<Unit> =
        postConsent(
            version = version,
            documentType = legalDocId.consentDocumentType,
            countryCode = countryCode,
        )

    override suspend fun fetchConsentVersionForCountry(countryCode: CountryCodeIsoTwo): ApiResult<ConsentVersion> =
        when (
            val result = fetchMetaDocument(
                documentType = legalDocId.consentDocumentType,
                countryCode = countryCode,
            )
        ) {
            is ApiResult.Success -> ApiResult.Success(result.value.mapToConsentVersion())
            is ApiResult.Failure -> ApiResult.Failure(result.exception)
        }

    /**
     * Builds the POST body from type, country, language and version; for example major 2, minor 1
     * with country "de" sends version "2.1" and country "DE".
     */
    private suspend fun postConsent(
        version: Version,
        documentType: String,
        countryCode: CountryCodeIsoTwo?,
    ): ApiResult<Unit> {
        val country = countryCode ?: documentLocaleProvider.resolve().country
        // country is never null here, so resolveCountry falls back to the locale only when the
        // resolver has no name for it.
        val language = resolveCountry(country).language
        return service.postResult<Unit> {
        setBody(
            ElliConsentRequestBody(
                type = documentType,
                country = country.value.uppercase(Locale.getDefault()),
                language = language,
                version = "${version.major}.${version.minor}",
            ),
        )
        url {
            path("agreement/v1/consent")
        }
        }
    }

    /**
     * GETs the latest HTML version of one document type; the query always carries type, country,
     * version, format and language, with tenant_id added only for a non-blank tenant.
     */
    private suspend fun fetchMetaDocument(
        documentType: String,
        countryCode: CountryCodeIsoTwo?,
    ): ApiResult<ConsentDocument> {
        // Lowercased here, then uppercased in the query, so "de" or "DE" is sent as "DE".
        val country = countryCode?.value?.lowercase(Locale.getDefault())
            ?: documentLocaleProvider.resolve().country.value.lowercase(Locale.getDefault())
        // Resolves the locale again rather than reusing the lookup above, so each fallback calls
        // documentLocaleProvider.resolve() separately.
        val language = resolveCountry(countryCode ?: documentLocaleProvider.resolve().country).language
        val tenant = tenantId()
        return service.getResult<ConsentDocument> {
            url {
                path("agreement/v1/meta")
                parameters.apply {
                    append("type", documentType)
                    append("country", country.uppercase(Locale.getDefault()))
                    append("version", "latest")
                    append("format", "html")
                    append("language", language)
                    if (tenant.isNotBlank()) {
                        append("tenant_id", tenant)
                    }
                }
            }
        }
    }

    /**
     * Makes two requests in order: the consent list for any version of the type, then that type's
     * latest document for the locale country; the factory-built check decides acceptance from
     * both.
     */
    private suspend fun checkConsent(documentType: String): ApiResult<Boolean> {
        val countryCode = documentLocaleProvider.resolve().country
        val language = resolveCountry(documentLocaleProvider.resolve().country).language
        val tenant = tenantId()
        val consentsResult = service.getResult<List<ConsentState>> {
            url {
                path("agreement/v1/consent")
                parameters.apply {
                    append("type", documentType)
                    append("country", countryCode.value.uppercase(Locale.getDefault()))
                    append("language", language)
                    append("version", "any")
                    if (tenant.isNotBlank()) {
                        append("tenant_id", tenant)
                    }
                }
            }
        }

        // A failed consent list returns at once, so the document request is never made.
        val consents = when (consentsResult) {
            is ApiResult.Success -> consentsResult.value
            is ApiResult.Failure -> return ApiResult.Failure(consentsResult.exception)
        }
        // Passing null makes fetchMetaDocument use the locale country, matching the country of the
        // consent list query.
        val document = when (val docResult = fetchMetaDocument(documentType, null)) {
            is ApiResult.Success -> docResult.value
            is ApiResult.Failure -> return ApiResult.Failure(docResult.exception)
        }

        return ApiResult.Success(consentCheckFactory(document).isAccepted(consents))
    }

    // Uses the country's known document language, otherwise falls back to the provided locale.
    private suspend fun resolveCountry(country: CountryCodeIsoTwo?): LocaleValue =
        country
            ?.let { code -> documentLanguageResolver.countryName(code)?.let { LocaleValue(code, it) } }
            ?: documentLocaleProvider.resolve()
}
