package unnamed

/**
 * Signifies that the JWT contained an invalid subject claim.
 */
class InvalidSubjectClaimException : JwtException("Subject (sub) claim must be a string present in the ID token") {
    /**
     * Prints the superclass name, not this class's, then the message.
     */
    override fun toString(): String = javaClass.superclass.name + ": " + message

    private companion object
}
