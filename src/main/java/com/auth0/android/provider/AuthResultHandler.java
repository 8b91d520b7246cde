package com.auth0.android.provider;

import unnamed.LogoutException;

/**
 * matches tells whether this handler accepts a token, and onError receives failures.
 */
abstract class AuthResultHandler {

    abstract boolean matches(Token token);

    abstract void onError(LogoutException exception);
}
