package unnamed

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * Builds the addresses of downloads, e.g. an invoice PDF under the backend's base URL.
 */
object HttpRequests {
    /** Throws IllegalArgumentException when [url] is not an http(s) URL. */
    fun forUrl(url: String): HttpUrl = url.toHttpUrl()

    fun url(url: String): HttpUrl = url.toHttpUrl()

    fun requestBuilder(url: HttpUrl): HttpUrl.Builder = url.newBuilder()
}
