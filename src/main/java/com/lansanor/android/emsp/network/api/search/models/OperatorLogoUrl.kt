/*
 * Holds two optional logo strings read from the JSON keys "light" and "dark"; either becomes null
 * when absent.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
data class OperatorLogoUrl(
    @SerialName("light") val lightLogo: String? = null,
    @SerialName("dark") val darkLogo: String? = null
) : Parcelable
