/*
 * Checks whether an invoice status equals exactly "pdf_received"; any other value returns false.
 */
@file:JvmName("InvoiceStatusKt")

package com.lansanor.android.emsp.network.api.chargeAndPay.models

fun InvoiceStatus.isPdfReceived(): Boolean {
    return value == "pdf_received"
}
