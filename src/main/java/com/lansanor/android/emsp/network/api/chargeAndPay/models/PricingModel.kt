/*
 * Wraps the raw pricing-model string, which kotlinx.serialization encodes as that bare string.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.Serializable
import kotlin.jvm.JvmInline

@Serializable
@JvmInline
value class PricingModel(val value: String)
