/*
 * Wraps an invoice status string, which kotlinx serializes as the bare string.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class InvoiceStatus(val value: String)
