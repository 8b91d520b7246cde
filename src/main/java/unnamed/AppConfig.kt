package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * Only pollingConfig and cacheConfig have defaults; every other field must be supplied.
 */
data class AppConfig(
    val tenant: String,
    val brinoVia: BrinoViaConfig,
    val baseElliUrl: String,
    val defaultCountry: CountryCodeIsoTwo,
    val defaultLanguage: String,
    val buildInfo: ClientInfo,
    val tenantHeaderId: String,
    val tenantConfiguredCountries: List<String>,
    val carDetailsApiKey: String,
    val pollingConfig: PollingConfig = PollingConfig(),
    val cacheConfig: DebounceDuration = DebounceDuration()
) {
    /** The build and device details the request headers are made from. */
    val clientInfo: ClientInfo get() = buildInfo

    /** The backend base URL, under the name the download code reads it by. */
    val baseUrl: String get() = baseElliUrl

    /** The build details, under the name the welcome screen reads the disclaimer flag by. */
    val features: ClientInfo get() = buildInfo

    /** The build details, under the name the add-payment form reads the test flag by. */
    val currentSession: ClientInfo get() = buildInfo

    fun clientInfo(): ClientInfo = buildInfo
    fun appInfo(): ClientInfo = buildInfo
    fun info(): ClientInfo = buildInfo
    fun get(): ClientInfo = buildInfo
}
