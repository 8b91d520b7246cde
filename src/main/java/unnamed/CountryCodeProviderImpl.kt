package unnamed

import android.telephony.TelephonyManager
import com.lansanor.android.emsp.config.CountryCodeIsoTwo
import java.util.Locale

/**
 * Takes the country of the SIM card, then of the mobile network, then of the app's locale
 * ([appSettings]). Codes are returned in upper case, e.g. "DE".
 */
class CountryCodeProviderImpl(
    private val telephonyManager: TelephonyManager?,
    private val appSettings: LocaleProvider,
) : CountryCodeProvider {
    override fun provide(): CountryCodeIsoTwo {
        val code = listOf(
            telephonyManager?.simCountryIso,
            telephonyManager?.networkCountryIso,
            appSettings.locale.country,
        ).firstOrNull { !it.isNullOrBlank() }.orEmpty()
        return CountryCodeIsoTwo(code.uppercase(Locale.ROOT))
    }
}
