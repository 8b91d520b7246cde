/*
 * Wraps the list of required actions read from the JSON key required_actions.
 */
package com.lansanor.android.emsp.network.api.carDetails.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RequiredActionsDto(
    @SerialName("required_actions") val requiredActions: List<RequiredActionDto>,
)
