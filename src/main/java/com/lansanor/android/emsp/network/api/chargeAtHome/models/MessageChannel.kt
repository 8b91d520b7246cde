/*
 * Channel name plus a private access permission, fixed at construction, that defaults to "read"
 * when access_permission is absent.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import com.lansanor.android.emsp.network.api.common.ChannelName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MessageChannel(
    val name: ChannelName,
    @SerialName("access_permission")
    private val accessPermission: String = "read"
)
