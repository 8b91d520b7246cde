/*
 * Adapts InputStream values to Ktor in both directions. toRequestBody turns an InputStream request
 * body into streamed outgoing content and returns null for any other body type.
 * registerInputStreamConverter hooks the response pipeline, so a response requested as InputStream
 * arrives as a stream over the raw byte channel; other responses pass through untouched.
 */
package unnamed

import io.ktor.client.HttpClient
import io.ktor.client.request.HttpRequestBuilder
import io.ktor.client.statement.HttpResponseContainer
import io.ktor.client.statement.HttpResponsePipeline
import io.ktor.http.ContentType
import io.ktor.http.HttpHeaders
import io.ktor.http.content.OutgoingContent
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import java.io.InputStream
import kotlinx.coroutines.Job

/**
 * Wraps an [InputStream] body into outgoing content.
 * Otherwise return `null`.
 */
internal fun toRequestBody(contentType: ContentType?, context: HttpRequestBuilder, body: Any): OutgoingContent? {
    //we support InputStream for binary uploads
    when(body) {
        is InputStream -> {
            val inputStream = body
            // The length is taken from a Content-Length header already set on the request, else it
            // stays null (unknown); a non-numeric header makes toLong throw NumberFormatException.
            val expectedLength = context.headers[HttpHeaders.ContentLength]?.toLong()
            val expectedContentType = contentType ?: ContentType.Application.OctetStream
            return object : OutgoingContent.ReadChannelContent() {
                override val contentLength: Long? = expectedLength

                override val contentType: ContentType = expectedContentType

                override fun readFrom(): ByteReadChannel = inputStream.toByteReadChannel()
            }
        }
        else -> return null
    }
}

internal fun HttpClient.registerInputStreamConverter() {
    responsePipeline.intercept(HttpResponsePipeline.Transform) { (expectedType, response) ->
        if (response !is ByteReadChannel) return@intercept
        // The check compares classes exactly, so asking for a subtype of InputStream is not
        // converted.
        if (expectedType.type != InputStream::class) return@intercept
        // Passing the call's Job ties the blocking stream to the request's lifetime.
        val delegated = DelegatingInputStream(response.toInputStream(context.coroutineContext[Job]))
        proceedWith(HttpResponseContainer(expectedType, delegated))
    }
}
