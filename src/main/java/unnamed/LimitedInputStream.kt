/*
 * Wraps an input stream and forwards reads, skip and close unchanged, while watching reads for the
 * end of stream.
 */
package unnamed

import java.io.InputStream

// Reports a large available count until the delegate reaches end of stream
internal class LimitedInputStream(private val delegate: InputStream) : InputStream() {
    /**
     * Starts at 1,073,741,824 and is never reduced by reads, only set to zero.
     */
    private var remainingBytes: Int = 1024 * 1024 * 1024

    override fun read(): Int {
        val result = delegate.read()
        return trackBytesRead(result)
    }

    override fun read(b: ByteArray): Int {
        val result = delegate.read(b)
        return trackBytesRead(result)
    }

    override fun read(b: ByteArray, off: Int, len: Int): Int {
        val result = delegate.read(b, off, len)
        return trackBytesRead(result)
    }

    private fun trackBytesRead(result: Int): Int {
        if (result == -1) {
            // After any read returns -1, available reports 0 from then on.
            remainingBytes = 0
        }
        return result
    }

    override fun skip(n: Long): Long {
        // Skipped bytes do not change the available count.
        return delegate.skip(n)
    }

    override fun available(): Int {
        return remainingBytes
    }

    override fun close() {
        delegate.close()
    }
}
