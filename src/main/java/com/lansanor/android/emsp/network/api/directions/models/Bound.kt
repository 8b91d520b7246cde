/*
 * Holds a rectangular area as its northeast and southwest corners. It can be serialized with
 * kotlinx.serialization and passed through an Android Parcel, with each corner handing off to
 * LatLng's own parcel code.
 */
package com.lansanor.android.emsp.network.api.directions.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class Bound(
    val northeast: LatLng,
    val southwest: LatLng
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    // Both corners are written inline, without a class name header
    override fun writeToParcel(dest: Parcel, flags: Int) {
        this.northeast.writeToParcel(dest, flags)
        this.southwest.writeToParcel(dest, flags)

    }
    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Bound> {
                override fun createFromParcel(source: Parcel): Bound {
                    // Reads northeast first, then southwest, to match the write order; reading
                    // them in the other order would silently swap the corners.
                    return Bound(LatLng.CREATOR.createFromParcel(source), LatLng.CREATOR.createFromParcel(source))
                }

                override fun newArray(size: Int) = arrayOfNulls<Bound>(size)
        }
    }
}
