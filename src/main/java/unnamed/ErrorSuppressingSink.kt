/*
 * Wraps a byte sink so I/O failures go to a callback instead of reaching the caller. After the
 * first IOException from write, flush or close is reported, later writes drop their bytes and
 * later flushes do nothing.
 */
package unnamed

import okio.Buffer
import java.io.IOException

open class ErrorSuppressingSink(
    delegate: ByteSink,
    private val onException: (IOException) -> Unit
) : ForwardingSink(delegate) {

    /**
     * Once set, writes and flushes are no-ops and close only releases the delegate, so
     * onException fires at most once.
     */
    private var failed = false

    override fun write(source: Buffer, byteCount: Long) {
        if (failed) {
            // Skipping consumes the bytes, so the caller's buffer advances as if they had been
            // written.
            source.skip(byteCount)
            return
        }
        try {
            super.write(source, byteCount)
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }

    override fun close() {
        try {
            super.close()
        } catch (e: IOException) {
            // A failing close is reported only when no earlier failure was, which keeps the
            // callback to one call.
            if (!failed) {
                failed = true
                onException(e)
            }
        }
    }

    override fun flush() {
        if (failed) {
            return
        }
        try {
            super.flush()
        } catch (e: IOException) {
            failed = true
            onException(e)
        }
    }
}
