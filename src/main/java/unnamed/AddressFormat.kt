/*
 * Turns an Android Address into display text for a street line and a city.
 */
package unnamed

import android.location.Address

fun getStreet(address: Address): String = address.chargerStreet()

fun getCity(address: Address): String = address.city()

private fun Address.chargerStreet(): String {
    val thoroughfare = this.thoroughfare ?: ""
    val subThoroughfare = this.subThoroughfare ?: ""

    // Null parts become empty and trim drops the spare space, so an address with neither part
    // gives an empty string.
    return "$thoroughfare $subThoroughfare".trim()
}

private fun Address.city(): String {
    return locality ?: subLocality
    ?: adminArea ?: subAdminArea
    ?: ""
}
