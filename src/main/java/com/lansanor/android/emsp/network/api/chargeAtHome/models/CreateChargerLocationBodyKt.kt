/*
 * Converts a ChargerAddress into the request address, or returns null when the ISO3 country code
 * is missing.
 */
@file:JvmName("CreateChargerLocationBodyKt")

package com.lansanor.android.emsp.network.api.chargeAtHome.models

fun ChargerAddress.toCreateChargerAddress(): CreateChargerAddress? {
    return if (countryCodeIso3 != null) {
        CreateChargerAddress(city, countryCodeIso3, street, zip)
    } else {
        null
    }
}
