/*
 * Holds settings for an OpenID Connect authorize request; implementers must supply only the client
 * ID and base URL.
 */
package unnamed

interface AuthConfig {
    val authorizeUrl: String
        get() = "https://auth.example/oidc/v1/authorize?"
    val responseType: String
        get() = "code"
    val scope: String
        get() = "openid%20profile"
    val clientId: String
    val baseUrl: String
}
