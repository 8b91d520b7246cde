/*
 * Latitude and longitude pair that can be serialized to JSON and parceled for Android bundles;
 * @Keep protects it from code shrinking.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Keep
@Serializable
@Parcelize
data class GeoLocation(
    val lat: Double,
    val long: Double,
) : Parcelable
