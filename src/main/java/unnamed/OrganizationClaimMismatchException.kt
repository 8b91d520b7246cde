/*
 * Exception for an ID token whose org_name claim differs from the expected value; its message
 * quotes both values.
 */
package unnamed

class OrganizationClaimMismatchException(expected: String, received: String) :
    JwtException(buildMessage(expected, received)) {

    /**
     * Prints the superclass name instead of this class's name, then the message.
     */
    override fun toString() =
        javaClass.superclass.name + ": " + message

    private companion object {
        private fun buildMessage(expected: String, received: String): String =
            "Organization Name (org_name) claim mismatch in the ID token; expected " +
                    "\"$expected\", found \"$received\""
    }
}
