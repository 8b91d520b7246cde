package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import java.util.Locale

/**
 * The language of the legal documents of a country: the language the country's locale is
 * written in, for the countries the tenant is set up for, and the configured default language
 * for every other country.
 */
class DefaultCountryNames(
    private val appConfig: AppConfig,
) : CountryNameProvider2 {

    override fun countryName(countryCodeIsoTwo: CountryCodeIsoTwo): String {
        val country = countryCodeIsoTwo.value.uppercase(Locale.ROOT)
        if (appConfig.tenantConfiguredCountries.none { it.equals(country, ignoreCase = true) }) {
            return appConfig.defaultLanguage
        }
        return Locale.getAvailableLocales()
            .firstOrNull { it.country == country }
            ?.language
            ?: appConfig.defaultLanguage
    }
}
