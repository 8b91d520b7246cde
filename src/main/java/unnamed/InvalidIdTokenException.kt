package unnamed

/**
 * Thrown when an ID token has an invalid signature.
 */
internal class InvalidIdTokenException : ValidationException("Invalid ID token signature.") {
    /**
     * Prints the superclass name, so this appears as ValidationException in text.
     */
    override fun toString(): String {
        return "${InvalidIdTokenException::class.java.superclass.name}: $message"
    }

    private companion object
}
