/*
 * Holds the send and receive times, whether a TLS handshake was present, and the headers of an
 * HTTP response, and converts them to and from a line-based text form. The BufferedSource
 * constructor reads that form, and the Response constructor copies the same fields from an okhttp
 * response. writeTo emits the exact layout the source constructor reads, so the two must change
 * together. Cache-control and content type are parsed from the headers only when first read.
 */
package unnamed

import java.io.IOException
import okhttp3.CacheControl
import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Response
import okio.BufferedSink
import okio.BufferedSource

class CachedResponse {
    val sentRequestAtMillis: Long
    val receivedResponseAtMillis: Long
    val headers: Headers

    /**
     * Computed on first access with no locking, so it assumes single-threaded use.
     */
    val cacheControl: CacheControl by lazy(LazyThreadSafetyMode.NONE) { CacheControl.parse(headers) }

    val contentType: MediaType? by lazy(LazyThreadSafetyMode.NONE) { headers["Content-Type"]?.toMediaTypeOrNull() }

    val hasHandshake: Boolean

    constructor(source: BufferedSource) {
        val buffer = source
        // readUtf8LineStrict throws if the line has no newline, and toLong throws on non-numeric
        // text.
        sentRequestAtMillis = buffer.readUtf8LineStrict().toLong()
        receivedResponseAtMillis = buffer.readUtf8LineStrict().toLong()
        // Any positive number counts as true, while writeTo writes only 1 or 0.
        hasHandshake = buffer.readUtf8LineStrict().toInt() > 0
        // This is the number of header lines that follow; each is split at its colon into a name
        // and a value by Headers.Builder.add.
        val varintCount = buffer.readUtf8LineStrict().toInt()
        val headersBuilder = Headers.Builder()
        for (i in 0 until varintCount) {
            headersBuilder.add(buffer.readUtf8LineStrict())
        }
        this.headers = headersBuilder.build()
    }

    constructor(response: Response) {
        sentRequestAtMillis = response.sentRequestAtMillis
        receivedResponseAtMillis = response.receivedResponseAtMillis
        hasHandshake = response.handshake != null
        headers = response.headers
    }

    // One value per line: both timestamps, the handshake flag, the header count, then "name: value" lines.
    @Throws(IOException::class)
    fun writeTo(sink: BufferedSink) {
        sink.writeDecimalLong(sentRequestAtMillis).writeByte('\n'.code)
        sink.writeDecimalLong(receivedResponseAtMillis).writeByte('\n'.code)
        sink.writeDecimalLong(if (hasHandshake) 1L else 0L).writeByte('\n'.code)
        val size = headers.size
        sink.writeDecimalLong(size.toLong()).writeByte('\n'.code)
        for (i in 0 until size) {
            sink.writeUtf8(headers.name(i)).writeUtf8(": ").writeUtf8(headers.value(i))
                .writeByte('\n'.code)
        }
    }
}
