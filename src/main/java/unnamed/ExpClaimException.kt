/*
 * Rejects ID tokens without a numeric exp claim; toString prints the superclass name.
 */
package unnamed

class ExpClaimException :
    ValidationException("Expiration Time (exp) claim must be a number present in the ID token") {

    override fun toString(): String = "${ExpClaimException::class.java.superclass.name}: $message"

    private companion object
}
