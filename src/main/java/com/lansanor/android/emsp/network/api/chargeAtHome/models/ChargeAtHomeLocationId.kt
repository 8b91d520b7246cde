/*
 * Wraps a location id string as its own type, usable in JSON and Android parcels.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class ChargeAtHomeLocationId(val value: String) : Parcelable
