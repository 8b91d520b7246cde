/*
 * Wraps a station's string identifier so it can travel in Android bundles and serialize as a bare
 * string.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class StationId(val value: String) : Parcelable
