package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * A country together with the language its documents are in.
 */
data class LocaleValue(
    val country: CountryCodeIsoTwo,
    val language: String,
)
