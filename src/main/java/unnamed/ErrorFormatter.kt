package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.HttpRequestData
import io.ktor.http.URLBuilder

/**
 * Formats the URL of a failed request for log messages.
 */
object ErrorFormatter {
    fun format(value: Any?): String = when (value) {
        is URLBuilder -> value.buildString()
        is HttpRequestBuilder -> value.url.buildString()
        is HttpRequestData -> value.url.toString()
        else -> value.toString()
    }
}
