/*
 * Wraps an okio source that must yield exactly expectedSize bytes, and throws IOException on an
 * early end or an overrun. With truncate set, reads are capped at the remaining size and return -1
 * once it is reached. Without truncate, any overrun bytes are cut from the sink before the throw.
 */
package unnamed

import java.io.IOException
import okio.Buffer
import okio.ForwardingSource
import okio.Source

class FixedLengthSource(
    delegate: Source,
    private val expectedSize: Long,
    private val truncate: Boolean
) : ForwardingSource(delegate) {

    private var bytesRead = 0L

    override fun read(sink: Buffer, byteCount: Long): Long {
        val toRead = if (bytesRead > expectedSize) {
            0L
        } else {
            if (truncate) {
                val remainingSize = expectedSize - bytesRead
                if (remainingSize == 0L) {
                    return -1L
                } else {
                    kotlin.math.min(byteCount, remainingSize)
                }
            } else {
                byteCount
            }
        }

        return super.read(sink, toRead).also { read ->
            if (read != -1L) {
                bytesRead += read
            }

            // Example: with expectedSize 10 and bytesRead 8, a read of 5 without truncate makes
            // bytesRead 13, so the last three bytes are dropped from the sink's tail and the read
            // throws.
            if (bytesRead < expectedSize && read == -1L || bytesRead > expectedSize) {
                if (read > 0 && bytesRead > expectedSize) {
                    truncateSink(sink, sink.size - (bytesRead - expectedSize))

                }

                throw IOException("expected $expectedSize bytes but got $bytesRead")
            }
        }
    }


    private fun truncateSink(sink: Buffer, newSize: Long) {
        val externalSink = Buffer()
        externalSink.writeAll(sink)
        sink.write(externalSink, newSize)
        externalSink.clear()
    }
}
