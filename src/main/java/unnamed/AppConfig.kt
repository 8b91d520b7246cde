package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * Only pollingConfig and cacheConfig have defaults; every other field must be supplied.
 */
data class AppConfig(
    val tenant: ChargeSessionEvent,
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
)
