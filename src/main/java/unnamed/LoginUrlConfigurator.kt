package unnamed

import io.ktor.http.URLBuilder as UrlBuilder
import io.ktor.http.path

/**
 * Sets the login endpoint path on the request url.
 */
internal object LoginUrlConfigurator : (UrlBuilder, UrlBuilder) -> Unit {
    /**
     * Only the first builder is changed here.
     */
    override fun invoke(url: UrlBuilder, other: UrlBuilder) {
        url.path("identity/v1/login")
    }
}
