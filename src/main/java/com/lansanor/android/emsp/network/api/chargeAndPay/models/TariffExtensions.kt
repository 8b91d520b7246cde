/*
 * Derives whether a tariff is vehicle-based from its restriction string.
 */
package com.lansanor.android.emsp.network.api.chargeAndPay.models

private const val DEFAULT_CANCELLATION_NOTICE_IN_DAYS = 14

val Tariff.vehicleBasedTariff: Boolean
    get() = restriction == "vehicle_based"
