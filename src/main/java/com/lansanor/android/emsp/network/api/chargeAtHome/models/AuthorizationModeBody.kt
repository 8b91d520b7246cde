/*
 * JSON body with one authorization_mode field; as a plain String it also accepts values outside
 * AuthorizationMode.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AuthorizationModeBody(
    @SerialName("authorization_mode")
    val type: String,
)
