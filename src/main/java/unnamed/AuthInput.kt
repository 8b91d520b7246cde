/*
 * Bundles a car make with its OAuth fields into one immutable value.
 */
package unnamed

data class AuthInput(
    val brand: CarMake,
    val oauthFields: OAuthFields,
)
