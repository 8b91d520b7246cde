package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * One row of the country list: the country, its display name, the name of its flag drawable and
 * whether it is the selected one.
 */
data class CountryItem(
    val country: CountryCodeIsoTwo,
    val name: String,
    val flag: String,
    val isSelected: Boolean,
)
