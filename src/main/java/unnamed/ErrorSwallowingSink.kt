/*
 * Wraps a ByteSink so that IOExceptions from write, flush and close go to a callback instead of
 * being thrown. After the first failure, writes still consume their input but send nothing to the
 * delegate.
 */
package unnamed

import okio.Buffer
import java.io.IOException

class ErrorSwallowingSink(delegate: ByteSink, private val onException: (IOException) -> Unit) : ForwardingSink(delegate) {

        // Once an operation has failed, further writes are dropped.
        private var failed = false

        override fun write(source: Buffer, byteCount: Long) {
            if (failed) {
                // Removes the bytes from the caller's buffer, so the write looks complete even
                // though it is dropped.
                source.skip(byteCount)
            } else {
                try {
                    super.write(source, byteCount)
                } catch (e: IOException) {
                    failed = true
                    onException(e)
                }
            }
        }

        /**
         * Close and flush still reach the delegate after a failure. Only write checks the flag, so
         * resources are still released.
         */
        override fun close() {
            try {
                super.close()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }

        override fun flush() {
            try {
                super.flush()
            } catch (e: IOException) {
                failed = true
                onException(e)
            }
        }
}
