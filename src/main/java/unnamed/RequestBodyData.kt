package unnamed

import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.setBody
import io.ktor.http.HttpHeaders
import kotlinx.serialization.KSerializer

/**
 * Sets [value] as the request's JSON body; the client's content negotiation encodes it as [T].
 */
inline fun <reified T> HttpRequestBuilder.data(value: T) = setBody(value)

/**
 * Sets [value] as the request's JSON body, encoded with [serializer]: a null value still goes
 * out, as the JSON literal null.
 */
fun <T> HttpRequestBuilder.data(value: T, serializer: KSerializer<T>) =
    setBody(JsonDefaults.defaultJson.encodeToJsonElement(serializer, value))

/**
 * The header that carries the app's version name (without the part after the first '-').
 */
val HttpHeaders.AppVersion: String get() = "App-Version"

/**
 * The locale as one code, language and country joined by '-' (e.g. "de-DE"), as the car-details
 * consent document is asked for and signed in.
 */
val LocaleValue.code: String get() = "$language-${country.value}"
