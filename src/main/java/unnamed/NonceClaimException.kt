package unnamed

/**
 * Thrown when the nonce claim is missing from the ID token or is not a string.
 */
class NonceClaimException : ValidationException("Nonce ($nonceClaimName) claim must be a string present in the ID token") {
    /**
     * Prints the superclass's fully qualified name, so the text reads like a ValidationException.
     */
    override fun toString(): String = "${javaClass.superclass.name}: $message"

    private companion object {
        private const val nonceClaimName = "nonce"
    }
}
