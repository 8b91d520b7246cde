package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The country the user picked while signing up or editing the profile; an empty code means none.
 * [selection], [selectedCountry] and [select] are the same value as [countryCodeState] and
 * [countryCode], under the names the screens use.
 */
interface CountrySelectionDelegate {
    val countryCodeState: MutableStateFlow<CountryCodeIsoTwo>

    var countryCode: CountryCodeIsoTwo

    val selection: Flow<CountryCodeIsoTwo>
        get() = countryCodeState

    fun selectedCountry(): CountryCodeIsoTwo = countryCode

    fun select(country: CountryCodeIsoTwo) {
        countryCode = country
    }
}
