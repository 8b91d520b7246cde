package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CopyableThrowable
import kotlinx.coroutines.Job

/**
 * A [CancellationException] that keeps the [Job] it relates to and can copy itself.
 */
class CoroutineCancellationException(message: String, @Transient @JvmField val coroutine: Job?) :
    CancellationException(message), CopyableThrowable<CoroutineCancellationException>  {
    /**
     * Create a new [CoroutineCancellationException] with the given [message].
     *
     * @param message the error message.
     */
    public constructor(message: String): this(message, null)

    override fun createCopy(): CoroutineCancellationException {
        // A null message becomes an empty string; the same job reference is passed on.
        val exception = CoroutineCancellationException(message ?: "", coroutine)
        // Keeps the original as cause so its stack trace stays reachable.
        exception.initCause(this)
        return exception
    }
}
