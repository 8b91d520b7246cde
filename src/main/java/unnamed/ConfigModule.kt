package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val configModule =
    module {
        // Koin single, so every request for AppConfig gets the same instance, built from string
        // and array resources.
        single<AppConfig> {
            // Country codes are upper-cased both here and in platformCountries, so a resource
            // written as "de" still compares equal to "DE".
            AppConfig(
                appId = get<ClientInfo>().appId,
                brinoVia = BrinoViaConfig(
                    baseUrl = androidContext().getString(AppStrings.brinoViaBaseUrl),
                    clientId = androidContext().getString(AppStrings.brinoViaClientId),
                    siteId = androidContext().getString(AppStrings.brinoViaSiteId),
                ),
                baseUrl = androidContext().getString(AppStrings.baseUrl),
                defaultCountry = CountryCodeIsoTwo(androidContext().getString(AppStrings.defaultCountry).uppercase()),
                defaultLanguage = androidContext().getString(AppStrings.defaultLanguage),
                buildInfo = get(),
                forcedUpdatePlatform = androidContext().getString(AppStrings.forcedUpdatePlatform),
                configTenant = androidContext().getString(AppStrings.configTenant),
                platformCountries =
                androidContext()
                    .resources
                    .getStringArray(AppArrays.platformCountries)
                    .map { it.uppercase() },
            )
        }
    }

object ConfigModule {
    fun getModule() = configModule
}
