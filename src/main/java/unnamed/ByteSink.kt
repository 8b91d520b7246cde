/*
 * Declares a byte sink that takes a count of bytes from an okio Buffer and can be flushed, closed
 * and asked for its Timeout.
 */
package unnamed

import okio.Buffer
import okio.Timeout
import java.io.Closeable
import java.io.Flushable
import java.io.IOException

interface ByteSink : Closeable, Flushable {
    @Throws(IOException::class)
    fun write(source: Buffer, byteCount: Long)

    @Throws(IOException::class)
    override fun close()

    @Throws(IOException::class)
    override fun flush()

    fun timeout(): Timeout
}
