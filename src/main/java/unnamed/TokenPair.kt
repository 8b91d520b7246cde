/*
 * Holds a public access token and an optional refresh token kept private to the class.
 */
package unnamed

public class TokenPair(
    val accessToken: String,
    private val refreshToken: String?
)
