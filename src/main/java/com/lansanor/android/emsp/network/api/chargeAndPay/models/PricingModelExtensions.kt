/*
 * Both checks compare the string exactly and are case-sensitive, so any other value matches
 * neither.
 */
@file:JvmName("PricingModelKt")

package com.lansanor.android.emsp.network.api.chargeAndPay.models

fun PricingModel.isFixedPricing() = value == "fixed_pricing"

fun PricingModel.isMarkupPricing() = value == "markup_pricing"
