package unnamed

import io.ktor.http.URLBuilder
import io.ktor.http.path

/**
 * Sets the login endpoint path on the request url.
 */
internal object LoginUrlConfigurator : (URLBuilder, URLBuilder) -> Unit {
    /**
     * Only the first builder is changed here.
     */
    override fun invoke(url: URLBuilder, other: URLBuilder) {
        url.path("identity/v1/login")
    }
}
