package com.lansanor.android.emsp.network.api.identity.models

import kotlinx.serialization.Serializable

/**
 * Body of identity/v1/login: the sign-in provider's ID token, exchanged for the backend's token.
 */
@Serializable
data class LoginOrSignupRequestBody(
    val token: String,
)
