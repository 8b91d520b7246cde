package unnamed

import okhttp3.Cookie
import okhttp3.HttpUrl

/**
 * Stores and supplies HTTP cookies.
 */
interface CookieJar {
    /**
     * Saves [cookies] received for [url].
     */
    fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>)

    /**
     * Returns the cookies to send to [url].
     */
    fun loadForRequest(url: HttpUrl): List<Cookie>

    companion object {
        /**
         * A cookie jar that never accepts any cookies.
         */
        @JvmField
        val NO_COOKIES: CookieJar = NoCookies()

        private class NoCookies : CookieJar {
            // Received cookies are dropped, so loadForRequest always returns an empty list.
            override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            }

            override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()
        }
    }
}
