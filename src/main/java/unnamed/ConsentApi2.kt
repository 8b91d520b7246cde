package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import com.lansanor.android.emsp.network.api.consent.models.ConsentVersion
import com.lansanor.android.emsp.network.api.consent.models.Version

/**
 * The consent service of the backend (agreement/v1): the latest versions of the legal documents,
 * whether the user accepted them, and posting the user's consent. [ConsentRepository] implements
 * it; [ConsentApi] is another name of this type.
 */
interface ConsentApi2 {

    suspend fun submitConsent(version: Version): ApiResult<Unit>

    suspend fun fetchLatestVersion(): ApiResult<ConsentVersion>

    suspend fun hasAcceptedConsent(): ApiResult<Boolean>

    suspend fun fetchVersionForCountry(countryCode: CountryCodeIsoTwo): ApiResult<ConsentVersion>

    suspend fun fetchDefaultVersion(): ApiResult<ConsentVersion>

    /** The latest version of the subscription terms. */
    suspend fun fetchTermsSubscription(): ApiResult<ConsentVersion>

    suspend fun hasAcceptedDefault(): ApiResult<Boolean>

    suspend fun submitConsentForCountry(version: Version, countryCode: CountryCodeIsoTwo): ApiResult<Unit>

    suspend fun fetchConsentVersionForCountry(countryCode: CountryCodeIsoTwo): ApiResult<ConsentVersion>
}

typealias ConsentApi = ConsentApi2
