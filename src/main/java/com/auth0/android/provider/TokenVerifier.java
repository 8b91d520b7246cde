/*
 * Base class for JWT verification. verify first rejects any algorithm outside the allowed list,
 * and 'none' in every case, then passes the token's parts to the subclass signature check.
 * createVerifier fetches the public key set asynchronously and picks the key for the given key id.
 * It reports either a SignatureVerifier, or a MissingPublicKeyException when the fetch fails or
 * the key cannot initialize verification.
 */
package com.auth0.android.provider;

import com.auth0.android.request.internal.Jwt;

import java.security.InvalidKeyException;
import java.security.PublicKey;
import java.util.List;
import java.util.Map;

import unnamed.ApiClient;
import unnamed.Callback;
import unnamed.JwtException;
import com.auth0.android.authentication.AuthenticationException;
import unnamed.MissingPublicKeyException;
import unnamed.UnsupportedAlgorithmException;

abstract class TokenVerifier {

    private final List<String> allowedAlgorithms;

    TokenVerifier(List<String> allowedAlgorithms) {
        this.allowedAlgorithms = allowedAlgorithms;
    }

    private void checkAlgorithm(String algorithm) throws JwtException {
        // 'none' is rejected even when it appears in the allowed list, compared
        // case-insensitively; with allowed [RS256], 'HS256' also throws.
        if (!allowedAlgorithms.contains(algorithm) || "none".equalsIgnoreCase(algorithm)) {
            throw new UnsupportedAlgorithmException(algorithm, allowedAlgorithms);
        }
    }

    static void createVerifier(String keyId, ApiClient apiClient, Callback<TokenVerifier, JwtException> callback) {
        apiClient.fetchPublicKeys().enqueue(new Callback<Map<String, PublicKey>, AuthenticationException>() {
            @Override
            public void onSuccess(Map<String, PublicKey> result) {
                handleKeys(result);
            }

            @Override
            public void onError(AuthenticationException error) {
                handleError(error);
            }

            void handleKeys(Map<String, PublicKey> jwks) {
                // The key is looked up by exact key id in the fetched map.
                PublicKey signingKey = jwks.get(keyId);
                try {
                    callback.onSuccess(new SignatureVerifier(signingKey));
                } catch (InvalidKeyException e) {
                    callback.onError(new MissingPublicKeyException(keyId));
                }
            }

            // The fetch error itself is not passed on; the callback only learns which key id could
            // not be obtained.
            void handleError(AuthenticationException exception) {
                callback.onError(new MissingPublicKeyException(keyId));
            }
        });
    }

    void verify(Jwt jwt) throws JwtException {
        // The algorithm check must come first, so a token with an unaccepted algorithm never
        // reaches the signature check.
        checkAlgorithm(jwt.getAlgorithm());
        verifySignature(jwt.getParts());
    }

    protected abstract void verifySignature(String[] parts) throws JwtException;
}
