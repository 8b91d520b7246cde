/*
 * Decodes "new" as New, and decodes "pending", "retired" and "activated" all as Activated, which
 * encodes back to "activated".
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

@Serializable
enum class LifecycleState {
    @SerialName("new")
    New,
    @SerialName("activated")
    @JsonNames("pending", "retired", "activated")
    Activated
}
