/*
 * Unchecked exception with a required message and an optional cause; open to subclasses.
 */
package unnamed

open class MessageException3(message: String, cause: Throwable?) : RuntimeException(message, cause)
