/*
 * Energy saving modes, each mapped to its snake_case wire name, such as save_plus for SavePlus.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class EnergySavingModeDto {
    @SerialName("flexible") Flexible,
    @SerialName("save") Save,
    @SerialName("save_plus") SavePlus,
}
