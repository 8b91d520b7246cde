/*
 * Request body that toggles firmware auto-update, serialized as a single auto_update boolean
 * field.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FirmwareAutoUpdateBody(
    @SerialName("auto_update") val autoUpdateEnabled: Boolean,
)
