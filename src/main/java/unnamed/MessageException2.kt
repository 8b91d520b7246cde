/*
 * Exception carrying only a message; its constructor accepts no cause.
 */
package unnamed

class MessageException2(message: String) : Exception(message)
