/*
 * Lists the ways a charge was authenticated, each mapped to a snake_case JSON string.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * With default Json settings, an incoming string that matches none of these six names fails to
 * decode.
 */
@Serializable
enum class AuthenticationMethod {
    @SerialName("none")
    NONE,

    @SerialName("private_card_paired")
    PRIVATE_CARD_PAIRED,

    @SerialName("private_card_owned")
    PRIVATE_CARD_OWNED,

    @SerialName("private_remote")
    PRIVATE_REMOTE,

    @SerialName("fleet_card")
    FLEET_CARD,

    @SerialName("unknown_card")
    UNKNOWN_CARD,
}
