/*
 * Case-insensitive PayPal checks for both payment types, so codes such as "paypal" or "PayPal"
 * also match.
 */
@file:JvmName("PaymentOptionKt")

package com.lansanor.android.emsp.network.api.payment.models

const val PAYPAL_CODE = "PAYPAL"

fun PaymentOptionsItem.isPayPal(): Boolean = code.equals(PAYPAL_CODE, ignoreCase = true)

fun PaymentOption.isPaypal(): Boolean = code.equals(PAYPAL_CODE, ignoreCase = true)
