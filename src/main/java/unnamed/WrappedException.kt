/*
 * Exception pairing a message with the original exception as cause.
 */
package unnamed

class WrappedException(msg: String, parent: Exception) :
    Exception(msg, parent)
