/*
 * Wraps a feed-in price patch under the feed_in_price key, where a null body stands for the
 * disabled case.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class FeedInPricePatchDto(
    @SerialName("feed_in_price")
    val body: FeaturePatch.FeedInPrice.Enabled? = null,
)
