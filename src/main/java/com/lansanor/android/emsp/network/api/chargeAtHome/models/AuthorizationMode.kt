/*
 * Maps charger authorization choices to wire strings: Open is no_authorization_cs and Private is
 * authorization_csms.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class AuthorizationMode {
    @SerialName("no_authorization_cs")
    Open,

    @SerialName("authorization_csms")
    Private,
}
