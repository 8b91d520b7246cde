/*
 * Exception for an ID token whose iss claim is missing or not a string; toString uses the
 * superclass name.
 */
package unnamed

public class InvalidIssuerClaimException : ValidationException(MSG_INVALID_ISS_CLAIM_TYPE) {

    override fun toString(): String = javaClass.superclass.name + ": " + message

    private companion object {
        private const val MSG_INVALID_ISS_CLAIM_TYPE =
            "Issuer (iss) claim must be a string present in the ID token"
    }
}
