/*
 * Exception for a websocket frame type that cannot be handled.
 */
package unnamed

import io.ktor.websocket.FrameType

/**
 * Unsupported frame type.
 */
public class UnsupportedFrameException(private val frame: FrameType) : IllegalArgumentException("Unsupported frame type: $frame"), SelfBoundedThrowable<UnsupportedFrameException> {

    /**
     * The copy keeps the same frame type and takes this exception as its cause.
     */
    override fun createCopy(): UnsupportedFrameException {
        return UnsupportedFrameException(frame).also { it.initCause(this) }
    }
}
