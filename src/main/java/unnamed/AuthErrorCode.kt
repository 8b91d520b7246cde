/*
 * Enumerates the six authentication failure codes, including cancellation and mismatch cases.
 */
package unnamed

enum class AuthErrorCode {
    CANCELLED,
    BRAND_NOT_SET,
    MALFORMED_AUTH_CODE,
    CODE_VERIFIER_MISMATCH,
    BRAND_MISMATCH,
    UNKNOWN
}
