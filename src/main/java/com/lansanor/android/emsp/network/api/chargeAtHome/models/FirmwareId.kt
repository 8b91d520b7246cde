/*
 * Wraps a firmware id string so it serializes as the bare string and can be put in a Parcel.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class FirmwareId(
    val value: String
) : Parcelable
