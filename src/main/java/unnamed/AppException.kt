/*
 * Internal runtime exception carrying an optional message and an optional underlying cause.
 */
package unnamed

internal class AppException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
