/*
 * JWT error for a missing signature verifier; toString prefixes the message with the parent class
 * name.
 */
package unnamed

class SignatureVerifierException : JwtException("Signature Verifier should not be null") {

    private companion object {}

    override fun toString(): String {
        return SignatureVerifierException::class.java.superclass.name + ": " + message
    }
}
