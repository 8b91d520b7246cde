package unnamed

/**
 * Indicates that the ID token could not be decoded.
 */
class IdTokenDecodeException(cause: Throwable) :
    ValidationException("ID token could not be decoded", cause) {
    override fun toString(): String {
        // Prints the superclass's qualified name, not this class's, followed by the fixed message.
        return IdTokenDecodeException::class.java.superclass.name + ": " + message
    }

    private companion object
}
