package unnamed

import okio.Timeout
import okio.Buffer
import java.io.IOException

/**
 * A sink which forwards calls to another. Useful for subclasses which wrap another sink and only
 * need to substitute a few functions.
 */
abstract class ForwardingSink(
    private val delegate: ByteSink
) : ByteSink {
    /**
     * Every call passes straight to `delegate`. Subclasses override only the calls they change.
     */
    @Throws(IOException::class)
    override fun write(source: Buffer, byteCount: Long) = delegate.write(source, byteCount)
    @Throws(IOException::class)
    override fun close() = delegate.close()
    @Throws(IOException::class)
    override fun flush() = delegate.flush()
    override fun timeout(): Timeout = delegate.timeout()
    /**
     * Uses the runtime subclass name, e.g. "MySink(<delegate>)".
     */
    override fun toString() = "${javaClass.simpleName}($delegate)"
}
