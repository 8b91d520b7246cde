package com.lansanor.android.emsp.network.api.identity.models

import com.lansanor.android.emsp.network.api.common.ElliConsentRequestBody
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Body of identity/v1/signup/native: the new account with its upper-case [country], the device
 * [language] tag and the consents given while signing up.
 */
@Serializable
data class ElliSignUpNativeRequestBody(
    val email: String,
    val password: String,
    @SerialName("first_name")
    val firstName: String,
    @SerialName("last_name")
    val lastName: String,
    val country: String,
    val language: String,
    val consents: List<ElliConsentRequestBody>,
)
