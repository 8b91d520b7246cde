/*
 * Subclasses IllegalStateException, so handlers for IllegalStateException also catch it.
 */
package unnamed

internal class UnexpectedStateException(message: String) : IllegalStateException(message)
