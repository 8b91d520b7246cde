/*
 * Lists the actions a response may ask for, decoded from their snake_case wire names.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class RequiredActionDto {

    @SerialName("set_departure_time")
    SET_DEPARTURE_TIME,

    @SerialName("set_charging_mode_immediate")
    SET_CHARGING_MODE_IMMEDIATE
}
