/*
 * Separates an address change from none: Data holds the new fields, and NoAddressUpdate is one
 * shared object.
 */
package com.lansanor.android.emsp.account_details

sealed class AddressUpdate {
    object NoAddressUpdate : AddressUpdate()

    data class Data(
        val addressLine1: String,
        val addressLine2: String,
        val zip: String,
        val city: String
    ) : AddressUpdate()
}
