@file:JvmName("PaymentOptionsItemKt")

package com.lansanor.android.emsp.network.api.payment.models

// The last sort takes precedence: PayPal first, then newest expiry year, then newest expiry month.
fun List<PaymentOptionsItem>.sort(): List<PaymentOptionsItem> =
  sortedByDescending { it.expiryMonth }
    .sortedByDescending { it.expiryYear }
    .sortedByDescending { it.isPayPal() }
