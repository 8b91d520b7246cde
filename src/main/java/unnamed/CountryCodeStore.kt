/*
 * Keeps the selected country code in a state flow and exposes it both as that flow and as a
 * read-write property over its value. Logging out resets it to CountryCodeIsoTwo("").
 */
package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import kotlinx.coroutines.flow.MutableStateFlow

class CountryCodeStore : CountrySelectionDelegate, LoginStateHandler {
    override val countryCodeState: MutableStateFlow<CountryCodeIsoTwo> = mutableComparableStateOf(CountryCodeIsoTwo(""))

    override suspend fun updateLoginState(isLoggedIn: Boolean) {
        if(!isLoggedIn) countryCode = CountryCodeIsoTwo("")
    }

    override var countryCode: CountryCodeIsoTwo
        get() = countryCodeState.value
        set(countryCode) {
            countryCodeState.value = countryCode
        }
}
