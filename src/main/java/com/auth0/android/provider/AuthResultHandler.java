/*
 * Abstract handler that pairs a token-matching test with an authentication-error callback.
 */
package com.auth0.android.provider;

import com.auth0.android.authentication.AuthenticationException;

abstract class AuthResultHandler {

    abstract boolean matches(Token token);

    abstract void onError(AuthenticationException exception);
}
