package unnamed

import java.util.concurrent.CancellationException

/**
 * Unwraps [Throwable] to the underlying cause of a chain of [CancellationException]s.
 *
 * Returns this throwable when the chain ends without a non-cancellation cause or when a
 * [CancellationException] is its own cause.
 */
fun Throwable.unwrapCancellation(): Throwable {
    var current: Throwable? = this
    while (current is CancellationException) {
        val cause = current.cause
        // A cancellation that is its own cause would loop forever, so the original throwable is
        // returned.
        if (current == cause) {
            return this
        }
        current = cause
    }

    // A null cause at the end of the chain falls back to this.
    return current ?: this
}
