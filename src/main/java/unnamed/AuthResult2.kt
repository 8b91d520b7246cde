/*
 * Models an authorization outcome: a brand's code and verifier, or an error whose brand may be
 * unknown.
 */
package unnamed

sealed class AuthResult {
    class AuthCodeResult(
        val brand: CarMake,
        val authCode: String,
        val verifier: String,
    ) : AuthResult()

    class ErrorResult(
        val brand: CarMake?,
        val errorCode: AuthErrorCode,
    ) : AuthResult()
}
