package unnamed

/**
 * Exception indicating that no public key could be found for a key id.
 */
class MissingPublicKeyException(keyId: String) : JwtException(
    buildMessage(
        keyId
    )
) {
    /**
     * Prints the superclass name, so output starts with JwtException rather than this class.
     */
    override fun toString(): String {
        return javaClass.superclass.name + ": " + message
    }

    private companion object {
        private fun buildMessage(keyId: String): String {
            return "Could not find a public key for kid \"$keyId\""
        }
    }
}
