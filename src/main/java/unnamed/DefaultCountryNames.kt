package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import java.util.Locale

/**
 * The language of the legal documents of a country: the device's language where the country is
 * written in it (English for the US or Germany on an en-US device), else the configured default
 * language.
 */
class DefaultCountryNames(
    private val appConfig: AppConfig,
    private val deviceLocale: LocaleProvider,
) : CountryNameProvider2 {

    override fun countryName(countryCodeIsoTwo: CountryCodeIsoTwo): String {
        val country = countryCodeIsoTwo.value.uppercase(Locale.ROOT)
        val language = deviceLocale.locale.language
        return language.takeIf { Locale.getAvailableLocales().any { it.country == country && it.language == language } }
            ?: appConfig.defaultLanguage
    }
}
