/*
 * Registers a single Koin singleton of AppConfig, built from Android string resources plus the
 * ClientInfo and build info resolved from the container, and ConfigModule hands that module out
 * for loading.
 */
package unnamed

import com.lansanor.android.emsp.R
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val configModule =
    module {
        // Koin builds this once, on first request, so resources are read only then; ClientInfo and
        // the build-info value must already be bound in a loaded module.
        single<AppConfig> {
            // Country codes are uppercased, so a resource value "de" becomes "DE", both for
            // defaultCountry and for each platform_countries entry.
            AppConfig(
                tenant = get<ClientInfo>().appId,
                brinoVia = BrinoViaConfig(
                    programCode = androidContext().getString(R.string.brinovia_program_code),
                    userId = androidContext().getString(R.string.brinovia_client_id),
                    merchantAccountReference = androidContext().getString(R.string.brinovia_site_id),
                ),
                baseElliUrl = androidContext().getString(R.string.base_url),
                defaultCountry = CountryCodeIsoTwo(androidContext().getString(R.string.default_country).uppercase()),
                defaultLanguage = androidContext().getString(R.string.default_language),
                buildInfo = get(),
                carDetailsApiKey = androidContext().getString(R.string.car_details_api_key),
                tenantHeaderId = androidContext().getString(R.string.config_tenant),
                tenantConfiguredCountries =
                androidContext()
                    .resources
                    .getStringArray(R.array.platform_countries)
                    .map { it.uppercase() },
            )
        }
    }

object ConfigModule {
    fun getModule() = configModule
}
