/*
 * Wraps a session id string in its own type, which is serialized as the plain string.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

/**
 * Being Parcelable lets the id be passed inside Android bundles and intents.
 */
@Parcelize
@Serializable
@JvmInline
value class ChargeAtHomeSessionId(val value: String) : Parcelable
