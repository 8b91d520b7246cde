/*
 * An unchecked exception that passes its optional message and cause straight to RuntimeException.
 */
package unnamed

class WrappedRuntimeException(message: String?, cause: Throwable?) : RuntimeException(message, cause)
