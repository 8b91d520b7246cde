package com.lansanor.android.emsp.network.api.identity.models

import kotlinx.serialization.Serializable

/**
 * Answer of identity/v1/login and identity/v1/signup/native: the backend's token for the user.
 */
@Serializable
data class LoginOrSignupResponse(
    val token: String,
)
