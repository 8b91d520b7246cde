/*
 * An IllegalStateException with a fixed message about an already closed client, optionally
 * carrying the underlying cause.
 */
package unnamed

class ClientClosedException(
    override val cause: Throwable? = null
) : IllegalStateException("Client already closed")
