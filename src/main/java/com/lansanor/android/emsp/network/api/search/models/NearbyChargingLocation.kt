/*
 * Holds one charging location from a nearby search, decoded from JSON whose snake_case keys are
 * mapped by SerialName, and passed between Android components as a Parcelable. writeToParcel and
 * Creator.createFromParcel must handle the fields in the same order and encoding. Address,
 * location, spots and operator info each use their own parcel code.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlinx.parcelize.parcelableCreator
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NearbyChargingLocation(
    val address: SearchAndFindAddress,
    @SerialName("geo_location")
    val geoLocation: Location,
    @SerialName("location_id")
    val locationId: String,
    @SerialName("operator_name")
    val operatorName: String? = null,
    @SerialName("charging_spots")
    val chargingSpots: List<ChargingSpot> = emptyList(),
    @SerialName("distance")
    val distanceInMeters: Double = 0.0,
    @SerialName("cpo_info")
    val cpoInfo: CpoInfo,
    @SerialName("is_selected_partner_station")
    val isSelectedPartnerStation: Boolean = false,
    @SerialName("preselected_evse_id")
    val preSelectedEvseId: String = "",
    @SerialName("is_favorite")
    val isFavorite: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        address.writeToParcel(dest, flags)
        geoLocation.writeToParcel(dest, flags)
        dest.writeString(locationId)
        dest.writeString(operatorName)
        // Spots are written as a count followed by each spot, so the reader knows how many to
        // read; two spots write 2, then two spot records.
        dest.writeInt(chargingSpots.size)
        for (spot in chargingSpots) {
            spot.writeToParcel(dest, flags)
        }
        dest.writeDouble(distanceInMeters)
        cpoInfo.writeToParcel(dest, flags)
        // Booleans are stored as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (isSelectedPartnerStation) 1 else 0)
        // This is written as a non-null string, which keeps the !! read of preSelectedEvseId from
        // failing on parcels made here.
        dest.writeString(preSelectedEvseId)
        dest.writeInt(if (isFavorite) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which Android looks up by that name when
         * unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<NearbyChargingLocation> = Creator()
    }

    class Creator : Parcelable.Creator<NearbyChargingLocation> {
        override fun createFromParcel(parcel: Parcel): NearbyChargingLocation {
            return NearbyChargingLocation(
                address = SearchAndFindAddress.CREATOR.createFromParcel(parcel),
                geoLocation = Location.CREATOR.createFromParcel(parcel),
                locationId = parcel.readString()!!,
                operatorName = parcel.readString(),
                chargingSpots = List(parcel.readInt()) {parcelableCreator<ChargingSpot>().createFromParcel(parcel)},
                distanceInMeters = parcel.readDouble(),
                cpoInfo = CpoInfo.CREATOR.createFromParcel(parcel),
                isSelectedPartnerStation = parcel.readInt() != 0,
                preSelectedEvseId = parcel.readString()!!,
                isFavorite = parcel.readInt() != 0,
            )
        }
        /**
         * Returns an all-null array of the requested size.
         */
        override fun newArray(size: Int): Array<out NearbyChargingLocation?> {
            return arrayOfNulls(size)
        }
    }
}
