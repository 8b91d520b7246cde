/*
 * Converts between two-letter and three-letter country codes. Both lookup maps are built once, at
 * construction, from the JVM's available locales. Each locale's country code is turned into its
 * three-letter form through toIsoThree. Lookups try the code as given first, then retry it
 * upper-cased.
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoThree
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import java.util.Locale

class CountryCodeMapper : CountryCodeConverter {
    private val isoTwoToThree: Map<CountryCodeIsoTwo, CountryCodeIsoThree>
    private val isoThreeToTwo: Map<CountryCodeIsoThree, CountryCodeIsoTwo>

    init {
        isoTwoToThree =
            Locale.getAvailableLocales().mapNotNull { locale ->
                try {
                    val isoTwo = CountryCodeIsoTwo(value = locale.country)
                    toIsoThree(isoTwo)?.let { isoTwo to CountryCodeIsoThree(value = it) }
                } catch (e: Exception) {
                    null
                }
            }.toMap()
        isoThreeToTwo =
            Locale.getAvailableLocales().mapNotNull { locale ->
                try {
                    val isoTwo = CountryCodeIsoTwo(value = locale.country)
                    toIsoThree(isoTwo)?.let { CountryCodeIsoThree(value = it) to isoTwo }
                } catch (e: Exception) {
                    null
                }
            }.toMap()
    }

    private fun toIsoThree(code2: CountryCodeIsoTwo): String? =
        Locale(/* language = */ "", /* country = */ code2.value).isO3Country
            ?.takeUnless { it.isBlank() }

    override fun convertToIsoThree(code: CountryCodeIsoTwo): CountryCodeIsoThree? {
        // For example, "de" misses the map and is retried as "DE".
        return isoTwoToThree[code] ?: isoTwoToThree[CountryCodeIsoTwo(value = code.value.uppercase())]
    }

    override fun convertToIsoTwo(code: CountryCodeIsoThree): CountryCodeIsoTwo? {
        return isoThreeToTwo[code] ?: isoThreeToTwo[CountryCodeIsoThree(value = code.value.uppercase())]
    }
}
