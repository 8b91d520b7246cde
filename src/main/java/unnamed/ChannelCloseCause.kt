package unnamed

import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * A cause for closing a channel.
 * if [origin] is null, the channel was closed normally.
 *
 * @param origin The original cause of channel closure, if any.
 */
public class ChannelCloseCause(origin: Throwable?) {
    /**
     * The origin is wrapped once here. A cancellation stays a cancellation and everything else
     * becomes an IOException with origin as its cause.
     */
    private val exception: Throwable? = when (origin) {
        null -> null
        is CancellationException ->
            when (origin) {
                is SelfBoundedThrowable<*> -> origin.createCopy() ?: kotlinx.coroutines.CancellationException(
                    origin.message ?: "Channel was cancelled",
                    origin
                )
                else -> kotlinx.coroutines.CancellationException(
                    origin.message ?: "Channel was cancelled",
                    origin
                )
            }
        is IOException -> when (origin) {
            is SelfBoundedThrowable<*> -> origin.createCopy() ?: IOException(
                origin.message ?: "Channel was closed",
                origin
            )
            else -> IOException(
                origin.message ?: "Channel was closed",
                origin
            )
        }
        else -> IOException(
            origin.message ?: "Channel was closed",
            origin
        )
    }

    /**
     * The exception to use when reporting errors after channel closure.
     *
     * Returns:
     * - null if channel was closed normally
     * - CancellationException if channel was cancelled
     * - IOException if channel failed with I/O error
     *
     * For IOExceptions, returns a fresh exception with the same message.
     */
    public val cause: Throwable?
        get() = when (val cause = exception) {
            // A null stored exception means a normal close.
            null -> null
            is IOException -> {
                // Each read builds a new exception, so separate throw sites never share one
                // instance.
                if (cause is SelfBoundedThrowable<*>) cause.createCopy() ?: IOException(cause.message, cause)
                else IOException(cause.message, cause)
            }
            is SelfBoundedThrowable<*> -> {
                // Falls back to a plain cancellation exception when createCopy returns null.
                cause.createCopy() ?: kotlinx.coroutines.CancellationException(cause.message, cause)
            }
            else -> kotlinx.coroutines.CancellationException(cause.message, cause)
        }
}
