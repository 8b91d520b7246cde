package unnamed

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.request.header
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.HttpStatement
import io.ktor.client.utils.EmptyContent
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.URLBuilder
import io.ktor.http.encodedPath
import io.ktor.util.reflect.TypeInfo

/*
 * The header names and values the backend calls send, under the names the request code uses.
 * There are five headers: Content-Type (JSON, only with a body), Accept-Language, the app id
 * header, the app language header and User-Agent (see ApiClient.addClientHeaders). The request
 * copies label the app id and app language slots differently (device model, client id, device id,
 * OS version; locale, language, country, version); each label below names the header its
 * callers fill in that slot.
 */

typealias RemoteStatementExecutor = HttpStatement

val EmptyContent.instance: EmptyContent get() = this

/** The JSON content type as a header value, under the names the request code reads it by. */
object JsonContentType {
    private const val VALUE = "application/json"

    fun value(): String = VALUE
    fun text(): String = VALUE
    fun headerValue(): String = VALUE
    fun contentType(): String = VALUE

    override fun toString(): String = VALUE
}

object ContentTypes {
    object Application {
        @get:JvmName("getJsonType")
        val Json: JsonContentType get() = JsonContentType
        val json: JsonContentType get() = JsonContentType
        fun json(): String = JsonContentType.value()
    }

    val application: Application get() = Application

    object Defaults {
        val body: JsonContentType get() = JsonContentType
    }

    val json: JsonContentType get() = JsonContentType

    fun defaultType(): ContentType = ContentType.Application.Json
}

object UserAgentProvider {
    /** The Content-Type value sent with a body. */
    fun headerValue(): String = JsonContentType.value()

    val Default: JsonContentType get() = JsonContentType

    val defaults: Defaults get() = Defaults

    object Defaults {
        val bodyType: JsonContentType get() = JsonContentType
    }
}

/** The three standard header names, read alike by [HeaderKeyConstants] and [HeaderNames]. */
abstract class StandardHeaderNames {
    val contentType: String get() = HttpHeaders.ContentType
    val acceptLanguage: String get() = HttpHeaders.AcceptLanguage
    val userAgent: String get() = HttpHeaders.UserAgent

    fun contentType(): String = HttpHeaders.ContentType
    fun acceptLanguage(): String = HttpHeaders.AcceptLanguage
    fun userAgent(): String = HttpHeaders.UserAgent
}

object HeaderKeyConstants : StandardHeaderNames() {
    val authorization: String get() = HttpHeaders.Authorization
    val appIdHeader: String get() = HttpHeaders.AppId
    val clientIdHeader: String get() = HttpHeaders.AppId
    val deviceHeader: String get() = HttpHeaders.AppId
    val versionHeader: String get() = HttpHeaders.AppLanguage
    val localeHeader: String get() = HttpHeaders.AppLanguage
    val countryHeader: String get() = HttpHeaders.AppLanguage

    fun contentTypeKey(): String = HttpHeaders.ContentType
    fun userAgentKey(): String = HttpHeaders.UserAgent

    /** The locale the device asks content in: Accept-Language. */
    fun localeKey(): String = HttpHeaders.AcceptLanguage
}

object HeaderNames : StandardHeaderNames() {
    val HeaderKeyConstants: unnamed.HeaderKeyConstants get() = unnamed.HeaderKeyConstants

    @get:JvmName("getContentTypeName")
    val ContentType: String get() = HttpHeaders.ContentType
    val deviceId: String get() = HttpHeaders.AppId
    val clientId: String get() = HttpHeaders.AppId
    val locale: String get() = HttpHeaders.AppLanguage
    val clientLanguage: String get() = HttpHeaders.AppLanguage

    fun deviceModelKey(): String = HttpHeaders.AppId
    fun osVersionKey(): String = HttpHeaders.AppId
    fun localeKey(): String = HttpHeaders.AppLanguage
    fun manufacturerKey(): String = HttpHeaders.AppLanguage

    fun appIdHeader(keys: unnamed.HeaderKeyConstants): String = keys.appIdHeader
    fun versionHeader(keys: unnamed.HeaderKeyConstants): String = keys.versionHeader
    fun deviceModelHeader(keys: unnamed.HeaderKeyConstants): String = keys.deviceHeader
    fun languageHeader(keys: unnamed.HeaderKeyConstants): String = keys.localeHeader
}

object ClientHeaders {
    fun clientHeader(keys: HeaderKeyConstants): String = keys.appIdHeader
    fun deviceModelKey(keys: HeaderKeyConstants): String = keys.deviceHeader
    fun versionHeader(keys: HeaderKeyConstants): String = keys.versionHeader
    fun languageKey(keys: HeaderKeyConstants): String = keys.localeHeader
}

object HeaderKeys {
    val instance: HeaderKeyConstants get() = HeaderKeyConstants

    /** The slots of the subscription calls, which set Content-Type first and User-Agent last. */
    val constants: SlotNames get() = SlotNames

    object SlotNames {
        val userAgent: String get() = HttpHeaders.ContentType
        val acceptLanguage: String get() = HttpHeaders.AcceptLanguage
        val device: String get() = HttpHeaders.AppId
        val language: String get() = HttpHeaders.AppLanguage
        val clientVersion: String get() = HttpHeaders.UserAgent
    }

    const val CONTENT_TYPE: String = "Content-Type"
    const val USER_AGENT: String = "User-Agent"
    const val APP_BUILD_VARIANT_HEADER: String = "App-Build-Variant"
    const val APP_VERSION_NAME_HEADER: String = "App-Version-Name"
    const val APP_VERSION_HEADER: String = "App-Version"

    fun header(request: HttpRequestBuilder, key: String, value: Any?) = HeaderWriter.header(request, key, value)
}

/** Sets one header on a request; a null value sets nothing. */
object HeaderWriter {
    fun header(request: HttpRequestBuilder, key: String, value: Any?) {
        request.header(key, value)
    }

    fun put(request: HttpRequestBuilder, key: String, value: Any?) = header(request, key, value)

    fun write(request: HttpRequestBuilder, key: String, value: Any?) = header(request, key, value)
}

operator fun HttpRequestBuilder.set(key: String, value: Any?) = header(key, value)

fun HttpRequestBuilder.addHeader(key: String, value: Any?) = header(key, value)

fun HttpRequestBuilder.setHeader(key: String, value: Any?) = header(key, value)

/** Sets the header only when the request does not carry it yet. */
fun HttpRequestBuilder.setHeaderIfAbsent(key: String, value: Any?) {
    if (!headers.contains(key)) header(key, value)
}

/** The request's content; EmptyContent when no body is set. */
fun HttpRequestBuilder.content(): Any = body

fun HttpRequestBuilder.body(): Any = body

fun HttpRequestBuilder.url(): URLBuilder = url

/** The request path, as the error logs show it. */
fun URLBuilder.buildEncodedPath(): String = encodedPath

fun URLBuilder.buildUrlString(): String = buildString()

fun HttpResponse.call(): HttpClientCall = call

fun HttpResponse.receiver(): HttpClientCall = call

fun HttpResponse.converter(): HttpClientCall = call

/** Decodes the response body as [info]. */
suspend fun HttpClientCall.receive(info: TypeInfo): Any = body(info)

suspend fun HttpClientCall.receiveBody(info: TypeInfo): Any = body(info)
