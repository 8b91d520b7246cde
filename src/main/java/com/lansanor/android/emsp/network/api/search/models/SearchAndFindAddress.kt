/*
 * Models a search-result address that kotlinx.serialization can serialize and Android can pass in
 * a Parcel. writeToParcel and Creator.createFromParcel must keep the same field order.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class SearchAndFindAddress(
    val city: String? = null,
    val country: String? = null,
    val street: String? = null,
    val zip: String? = null
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Parcel reads are positional, so changing the order city, country, street, zip here breaks
     * createFromParcel. Null fields are written as null strings.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(city)
        writeString(country)
        writeString(street)
        writeString(zip)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchAndFindAddress> = Creator()
    }

    class Creator : Parcelable.Creator<SearchAndFindAddress> {
        override fun createFromParcel(parcel: Parcel): SearchAndFindAddress {
            return SearchAndFindAddress(
                city = parcel.readString(),
                country = parcel.readString(),
                street = parcel.readString(),
                zip = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SearchAndFindAddress?> {
            return arrayOfNulls(size)
        }
    }
}
