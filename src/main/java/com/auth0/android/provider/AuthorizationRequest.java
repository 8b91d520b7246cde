/*
 * Generates a PKCE verifier and its challenge once, at construction, and later exchanges an
 * authorization code for credentials. The challenge is exposed for the authorization step. The
 * verifier stays private and is sent only with the token request, so the same instance must be
 * used for both steps.
 */
package com.auth0.android.provider;

import com.auth0.android.result.Credentials;

import java.util.Map;

import unnamed.ApiClient;
import unnamed.ApiRequest;
import unnamed.Callback;
import com.auth0.android.authentication.AuthenticationException;

class AuthorizationRequest {

    private final String redirectUri;
    private final String codeChallenge;
    private final String codeVerifier;
    private final Map<String, String> parameters;

    public static final int DEFAULT_FLAGS = 0;

    final ApiClient apiClient;

    public AuthorizationRequest(ApiClient apiClient, String redirectUri, Map<String, String> parameters) {
        this(apiClient, new PkceGenerator(), redirectUri, parameters);
    }

    /**
     * The generator is a parameter here so a fixed generator can be supplied; the challenge is
     * always derived from the verifier generated on the line before.
     */
    AuthorizationRequest(ApiClient apiClient, PkceGenerator pkce, String redirectUri, Map<String, String> parameters) {
        this.apiClient = apiClient;
        this.redirectUri = redirectUri;
        this.codeVerifier = pkce.generateVerifier();
        this.codeChallenge = pkce.deriveChallenge(codeVerifier);
        this.parameters = parameters;
    }

    public String getCodeChallenge() {
        return codeChallenge;
    }

    public void authorize(String code, Callback<Credentials, AuthenticationException> callback) {
        ApiRequest<Credentials, AuthenticationException> tokenRequest = apiClient.token(code, codeVerifier, redirectUri);
        // Each extra parameter is added to the token request as a query value before the request
        // is queued with the callback, which receives either the credentials or the error.
        for (Map.Entry<String, String> p : parameters.entrySet()) {
            tokenRequest.withQuery(p.getKey(), p.getValue());
        }
        tokenRequest.enqueue(callback);
    }
}
