/*
 * Wraps a tariff identifier string as a parcelable, serializable inline value class.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
@JvmInline
value class TariffId(
    val value: String,
) : Parcelable
