/*
 * Wraps an id string in an inline value class that is both kotlinx-serializable and Parcelable,
 * with the single string written and read by hand.
 */
package com.lansanor.android.emsp.network.api.chargeAtHome.models

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField
import kotlin.jvm.JvmInline
import kotlinx.serialization.Serializable

@Serializable
@JvmInline
value class PVInstallationId(val value: String) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PVInstallationId> = object : Parcelable.Creator<PVInstallationId> {
            override fun createFromParcel(parcel: Parcel): PVInstallationId {
                // Reads back the one string that writeToParcel wrote; the non-null assertion
                // throws if the parcel yields null.
                return PVInstallationId(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<PVInstallationId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
