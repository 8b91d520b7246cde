package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * The country the device is in, used where the user's account has no country yet.
 */
interface CountryCodeProvider {
    fun provide(): CountryCodeIsoTwo
}
