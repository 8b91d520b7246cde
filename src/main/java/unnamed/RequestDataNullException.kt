/*
 * An unchecked exception with a fixed message; it takes no arguments or cause.
 */
package unnamed

internal class RequestDataNullException :
    RuntimeException("The request's data is null.")
