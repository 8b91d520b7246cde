/*
 * Streams a byte channel, opened by a supplier at write time, as an OkHttp request body with no
 * declared content type.
 */
package unnamed

import java.io.IOException
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

internal class ByteStreamBody(
    private val contentLength: Long?,
    private val source: () -> ByteReadChannel,
) : RequestBody() {
    /**
     * A null length is reported as -1, which OkHttp treats as unknown.
     */
    override fun contentLength(): Long = contentLength ?: -1L

    override fun contentType(): MediaType? = null

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        // IOExceptions pass through unchanged, and any other throwable is wrapped in
        // WrappedIoException.
        try {
            source().toInputStream().source().use { sink.writeAll(it) }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedIoException(e)
        }
    }
}
