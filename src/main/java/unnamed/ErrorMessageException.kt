/*
 * Exception type that passes its message straight to InvalidArgumentException2.
 */
package unnamed

open class ErrorMessageException(message: String) : InvalidArgumentException2(
    message = message
)
