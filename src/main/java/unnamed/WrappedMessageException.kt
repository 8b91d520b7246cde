package unnamed

/**
 * Wraps a message that can be used to communicate an error.
 */
class WrappedMessageException(s: String) : Throwable(s)
