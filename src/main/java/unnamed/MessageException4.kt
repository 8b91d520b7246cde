/*
 * An error-message exception that carries only the given message text.
 */
package unnamed

class MessageException4(message: String) : ErrorMessageException(message)
