/*
 * Serializable street address of a charging location whose three private fields all take part in
 * equality, hashing and toString, so two instances are equal only when city, street and zip all
 * match.
 */
package com.lansanor.android.emsp.model

import kotlinx.serialization.Serializable

@Serializable
class ChargingLocationAddress(
    private val city: String,
    private val street: String,
    private val zip: String
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ChargingLocationAddress) return false

        if (city != other.city) return false
        if (street != other.street) return false
        if (zip != other.zip) return false

        return true
    }

    override fun hashCode(): Int {
        var result = city.hashCode()
        result = 31 * result + street.hashCode()
        result = 31 * result + zip.hashCode()
        return result
    }

    /**
     * The fields are private, so this text is the only view of them from outside the class.
     */
    override fun toString(): String {
        return "ChargingLocationAddress(city=$city, street=$street, zip=$zip)"
    }


}
