/*
 * Maps three snake_case wire strings to the lifecycle states of a charge-at-home session for
 * kotlinx.serialization.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class ChargeAtHomeSessionLifecycleState {
    @SerialName("active")
    ACTIVE,

    @SerialName("cable_plugged_in")
    CABLE_PLUGGED_IN,

    @SerialName("authorization_handled")
    AUTHORIZATION_HANDLED,
}
