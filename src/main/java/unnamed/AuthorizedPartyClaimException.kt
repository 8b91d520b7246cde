/*
 * Exception for an ID token with several audience values but no string azp claim; toString reports
 * the superclass name.
 */
package unnamed

public class AuthorizedPartyClaimException : ValidationException(MSG_PROPER_AZP_CLAIM_REQUIRED) {
    override fun toString(): String = javaClass.superclass.name + ": " + message

    private companion object {
        private const val MSG_PROPER_AZP_CLAIM_REQUIRED =
            "Authorized Party (azp) claim must be a string present in the ID token when Audience (aud) claim has multiple values"
    }
}
