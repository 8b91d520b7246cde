package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

class CountryCodeResolver(
    private val countryCodeProvider: CountryCodeProvider,
    private val userRepository: AuthRepository,
) : CountryCodeProvider2 {
    /**
     * Always yields a code. A failed user fetch and a user without a country code both fall back
     * to the provider, so user data wins only when it is present.
     */
    override suspend fun fetchCountryCode(): CountryCodeIsoTwo {
        return when (val userResult = userRepository.fetchCurrentUser()) {
            is ApiResult.Success -> {
                val countryCode = userResult.value.countryCode

                // Use the user's country code when it is set
                if (countryCode != null) {
                    CountryCodeIsoTwo(countryCode)
                } else {
                    // Otherwise fall back to the country code provider
                    countryCodeProvider.provide()
                }
            }
            is ApiResult.Failure -> countryCodeProvider.provide()
        }
    }
}
