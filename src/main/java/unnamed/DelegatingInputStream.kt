/*
 * Wraps another InputStream, forwarding single-byte and bulk reads, available and close to it;
 * other methods such as skip keep InputStream's defaults, which are built on read.
 */
package unnamed

import java.io.IOException
import java.io.InputStream

/**
 * Forwards reads, [available] and [close] to the wrapped stream.
 */
internal class DelegatingInputStream(
    private val `is`: InputStream
) : InputStream() {
    override fun read(): Int {
        return `is`.read()
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        return `is`.read(b, off, len)
    }

    override fun available(): Int {
        return `is`.available()
    }

    @Throws(IOException::class)
    override fun close() {
        // The base close does nothing, so only the wrapped stream is released.
        super.close()
        `is`.close()
    }
}
