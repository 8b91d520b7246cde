/*
 * Models a device record in which every field defaults to null, so JSON that lacks any key still
 * decodes.
 */
package com.lansanor.android.emsp.network.api.pushNotifications.models

import kotlinx.serialization.Serializable

@Serializable
data class DeviceResponse(
    val id: String? = null,
    val user_id: String? = null,
    val device_os: String? = null,
    val app_version: String? = null,
    val fcm_token: String? = null,
    val locale: String? = null
)
