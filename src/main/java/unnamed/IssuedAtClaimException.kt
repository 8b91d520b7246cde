/*
 * Error for an ID token with no numeric iat claim. toString prefixes the message with the
 * superclass name, JwtException.
 */
package unnamed

class IssuedAtClaimException :
    JwtException("Issued At (iat) claim must be a number present in the ID token") {

    override fun toString(): String {
        return "${IssuedAtClaimException::class.java.superclass.name}: $message"
    }

    private companion object
}
