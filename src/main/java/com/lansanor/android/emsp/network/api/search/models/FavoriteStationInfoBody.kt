/*
 * Serializable payload that pairs a location_id and an iam_id with a favorite flag, encoded under
 * the snake_case keys shown.
 */
package com.lansanor.android.emsp.network.api.search.models

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FavoriteStationInfoBody(
    @SerialName("location_id") val locationId: String,
    @SerialName("iam_id") val iamId: String,
    @SerialName("is_favorite") val isFavorite: Boolean
)
