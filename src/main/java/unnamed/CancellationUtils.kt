package unnamed

import java.util.concurrent.CancellationException

/**
 * Creates a [CancellationException] with the given [message] and [cause].
 */
public fun CancellationException(message: String?, cause: Throwable?): CancellationException =
    CancellationException(message).also { it.initCause(cause) }
