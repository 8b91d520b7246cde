package unnamed

import com.lansanor.android.emsp.config.CountryCodeIsoTwo

/**
 * Provider for the ISO two-letter country code.
 */
interface CountryCodeProvider2 {
    /**
     * Suspending, so callers must run in a coroutine or suspend function.
     */
    suspend fun fetchCountryCode(): CountryCodeIsoTwo
}
