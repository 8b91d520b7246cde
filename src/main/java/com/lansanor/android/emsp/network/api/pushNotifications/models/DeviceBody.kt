/*
 * Bundles the app version, push token, locale and app slug into one snake_case JSON body, and each
 * of these fields is a required, non-null string.
 */
package com.lansanor.android.emsp.network.api.pushNotifications.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DeviceBody(
    @SerialName("app_version")
    val appVersion: String,
    @SerialName("fcm_token")
    val fcmToken: String,
    @SerialName("locale")
    val locale: String,
    @SerialName("app_slug")
    val appSlug: String,
)
