/*
 * Signals a validation error for an absent ID token.
 */
package unnamed

class MissingIdTokenException : ValidationException("ID token is required but missing") {
    /**
     * Prints the superclass name rather than this class's own name.
     */
    override fun toString(): String = "${javaClass.superclass.name}: $message"

    private companion object
}
