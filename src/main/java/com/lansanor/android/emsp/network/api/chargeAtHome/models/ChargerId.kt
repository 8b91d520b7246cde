/*
 * Value class wrapping a charger id string: it serializes as the bare string and can be placed in
 * a Parcel.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@Parcelize
@JvmInline
value class ChargerId(val value: String) : Parcelable
