package unnamed

import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi

/**
 * Makes the PKCE pair of an authorization code request: the secret verifier and the challenge
 * sent with the request.
 */
interface CodeChallengeSource {
    fun generatePair(): Pair<CodeVerifier, CodeChallenge>
}

/**
 * PKCE with the "plain" method, for when no SHA-256 digest is at hand: the challenge is the
 * verifier itself, a URL safe base64 string of 64 random bytes.
 */
class FallbackCodeChallengeSource : CodeChallengeSource {
    @OptIn(ExperimentalEncodingApi::class)
    override fun generatePair(): Pair<CodeVerifier, CodeChallenge> {
        val bytes = ByteArray(64).also { SecureRandom().nextBytes(it) }
        val value = Base64.UrlSafe.encode(bytes).trimEnd('=')
        return CodeVerifier(value) to CodeChallenge(value)
    }
}
