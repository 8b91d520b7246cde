/*
 * Verifies RS256 JWT signatures against one RSA public key and limits the parent's algorithm check
 * to RS256 alone. Any failure while decoding or verifying becomes an InvalidIdTokenException.
 */
package com.auth0.android.provider;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.util.Collections;

import unnamed.InvalidIdTokenException;
import unnamed.JwtException;

class SignatureVerifier extends TokenVerifier {
    private Signature signature;

    SignatureVerifier(PublicKey publicKey) throws InvalidKeyException {
        super(Collections.singletonList("RS256"));
        // If SHA256withRSA is unavailable, the exception is swallowed and signature stays null, so
        // later verification ends in the catch below; a key rejected by initVerify throws
        // InvalidKeyException to the caller.
        try {
            signature = Signature.getInstance("SHA256withRSA");
            signature.initVerify(publicKey);
        } catch (NoSuchAlgorithmException ignored) {
        }
    }

    @Override
    protected void verifySignature(String[] parts) throws JwtException {
        boolean verificationOk = false;

        // The signed content is the encoded header and payload joined by '.', exactly as they
        // appear in the token; the third part is the base64url signature without padding or line
        // wraps.
        String content = parts[0] + "." + parts[1];
        byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);

        try {
            byte[] signatureBytes = Base64.decode(parts[2], Base64.URL_SAFE | Base64.NO_WRAP);
            signature.update(contentBytes);
            verificationOk = signature.verify(signatureBytes);
        } catch (Exception ignored) {
        }

        if (!verificationOk) {
            throw new InvalidIdTokenException();
        }
    }
}
