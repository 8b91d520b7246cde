package unnamed

import okhttp3.Cookie
import okhttp3.HttpUrl as Data

/**
 * Stores and supplies HTTP cookies.
 */
interface CookieJar {
    /**
     * Saves [cookies] received for [url].
     */
    fun saveFromResponse(url: Data, cookies: List<Cookie>)

    /**
     * Returns the cookies to send to [url].
     */
    fun loadForRequest(url: Data): List<Cookie>

    companion object {
        /**
         * A cookie jar that never accepts any cookies.
         */
        @JvmField
        val NO_COOKIES: CookieJar = NoCookies()

        private class NoCookies : CookieJar {
            // Received cookies are dropped, so loadForRequest always returns an empty list.
            override fun saveFromResponse(url: Data, cookies: List<Cookie>) {
            }

            override fun loadForRequest(url: Data): List<Cookie> = emptyList()
        }
    }
}
