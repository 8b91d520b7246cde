/*
 * Picks a country and language for the app. The account's country code is used first, with the
 * device locale's country as a fallback. If no name can be found for that code, the configured
 * defaults are used and a warning is logged.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

class RegionResolver constructor(
    private val appConfig: AppConfig,
    private val identityApi: AccountService,
    private val deviceLocale: LocaleProvider,
    private val documentLanguageResolver: CountryNameProvider2,
) : LocaleProvider2 {
    override suspend fun resolve(): LocaleValue {
        val countryCode = fetchCountryCodeOrNull() ?: CountryCodeIsoTwo(deviceLocale.getLocale().country)

        val countryName = documentLanguageResolver.countryName(countryCode)
        return if (countryName == null) {
            val defaultCountry = appConfig.defaultCountry
            val defaultLanguage = appConfig.defaultLanguage
            // A fresh Throwable is logged only so the warning carries a stack trace.
            Logger.logW(this, "Couldn't resolve for country ($countryCode), defaulting to $defaultCountry, $defaultLanguage", Throwable())
            LocaleValue(defaultCountry, defaultLanguage)
        } else {
            LocaleValue(countryCode, countryName)
        }
    }

    private suspend fun fetchCountryCodeOrNull(): CountryCodeIsoTwo? {
        // A failed call, or success with no country code, gives null.
        return when (val result = identityApi.getUser()) {
            is ApiResult.Success -> result.value.countryCode?.let { CountryCodeIsoTwo(it) }
            else -> null
        }
    }
}
