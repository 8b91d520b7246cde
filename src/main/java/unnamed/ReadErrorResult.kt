/*
 * Versioned result that carries the exception thrown by a failed read, together with its version.
 */
package unnamed

internal class ReadErrorResult<out E>(
    val readException: Throwable,
    version: Int,
) : Versioned<E>(version)
