package unnamed

import java.security.MessageDigest
import java.security.SecureRandom
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.text.toHexString

/**
 * Generates PKCE parameters.
 */
class PkceGenerator(private val sha256Digest: MessageDigest = MessageDigest.getInstance("SHA-256")) :
    CodeChallengeSource {

    /**
     * Compute and encode the code challenge for the given code verifier as URL safe base64
     * string.
     *
     * See [MessageDigest.digest] for details about the format of the array used
     * to represent the digest.
     *
     * @param codeVerifier the code verifier to compute the code challenge for.
     *
     * @return the computed code challenge.
     */
    @OptIn(ExperimentalEncodingApi::class)
    private fun computeCodeChallenge(codeVerifier: CodeVerifier): CodeChallenge {
        // challenge = base64url(SHA-256(verifier)). toByteArray uses UTF-8, and verifier
        // characters are all ASCII.
        val bytes = sha256Digest.digest(codeVerifier.value.toByteArray())
        return CodeChallenge(Base64.UrlSafe.encode(bytes).trimEnd('='))
    }

    /**
     * The code verifier is the URL safe base64 encoding of the hex SHA-256 digest of
     * 1024 random bytes.
     *
     * @return a generated code verifier.
     */
    @OptIn(ExperimentalStdlibApi::class, ExperimentalEncodingApi::class)
    private fun generateCodeVerifier(): CodeVerifier {
        val bytes = ByteArray(1024)
        SecureRandom().nextBytes(bytes)
        // The 32-byte digest becomes 64 hex characters. Base64 of those 64 bytes is 88 characters
        // long.
        val hex = sha256Digest.digest(bytes).toHexString()
        return CodeVerifier(Base64.UrlSafe.encode(hex.toByteArray()))
    }

    /**
     * Generate a new random code verifier and compute the corresponding code challenge for use
     * in an authorization code request.
     *
     * @return a pair of generated code verifier and code challenge.
     */
    override fun generatePair(): Pair<CodeVerifier, CodeChallenge> {
        val codeVerifier = generateCodeVerifier()
        // The challenge is derived from this exact verifier, so the two must be kept and used
        // together.
        return codeVerifier to computeCodeChallenge(codeVerifier)
    }
}
