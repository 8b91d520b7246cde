/*
 * An open exception that requires a message and takes an optional cause, so subclasses can extend
 * it.
 */
package unnamed

open class MessageException(message: String, cause: Throwable? = null) : Exception(message, cause)
