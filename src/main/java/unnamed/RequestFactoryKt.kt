/*
 * Builds an AuthorizationRequest from the verifier and challenge pair returned by codes(), plus
 * two independent random ids.
 */
package unnamed

import java.util.UUID

fun CodeChallengeSource.buildRequest(): AuthorizationRequest =
    codes().let { (verifier, challenge) ->
        AuthorizationRequest(
            codeVerifier = verifier.value,
            codeChallenge = challenge.value,
            pkce = OAuthNonce(randomId()),
            challenge = OAuthState(randomId())
        )
    }

/**
 * Removing the four dashes from a random UUID leaves 32 hex digits, and the first 30 are kept.
 */
fun randomId(): String =
    UUID.randomUUID().toString().replace("-", "").substring(0, 30)
