package unnamed

import java.io.IOException

internal class ByteStreamBody(
    private val contentLength: Long?,
    private val source: () -> AccountBook,
) : StreamableBody() {
    /**
     * A null length is reported as -1.
     */
    override fun contentLength(): Long = contentLength ?: -1L

    override fun contentType(): MediaType? = null

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferSink) {
        // The stream is closed by use, even when the write fails.
        try {
            source().toReadable().source().use { sink.writeAll(it) }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw WrappedIoException(e)
        }
    }
}
