/*
 * Wraps a raw JSON string as a parcelable, serializable inline value class.
 */
package com.lansanor.android.emsp.real_time_messaging.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
@Parcelize
value class Message(val json: String) : Parcelable
