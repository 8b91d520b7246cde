/*
 * Enumerates charger models for serialization; lacking @SerialName, each constant is encoded and
 * decoded under its exact Kotlin name.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.Serializable

@Serializable
enum class Model {
    EVBOX_MGWB,
    EVBOX_ELVI,
    ESYSTEMS_AC02_CONNECT_11,
    ESYSTEMS_AC02_CONNECT_22,
    ESYSTEMS_AC02_CONNECT_22_SHUTTER,
    ESYSTEMS_AC02_PRO_22,
    ESYSTEMS_AC02_PRO_22_SHUTTER,
    ESYSTEMS_AC02_PRO_22_EICHRECHT,
    DEFAULT_MODEL,
    EBEE_VIKTOR,
}
