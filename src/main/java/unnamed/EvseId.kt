/*
 * Wraps an EvseId string in a value class that kotlinx.serialization handles under a fixed serial
 * name. The same value also travels through Android Parcels as one string. writeToParcel writes
 * that string, and CREATOR rebuilds the value through the Parcel constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmInline
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.lansanor.charging.connector_details.usecases.EvseId")
@JvmInline
value class EvseId(val value: String) : Parcelable {
    /**
     * Reads back the single string written by writeToParcel. The !! throws if the parcel holds
     * null at that position.
     */
    constructor(parcel: Parcel) : this(parcel.readString()!!)

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(value)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<EvseId> {
            override fun createFromParcel(parcel: Parcel): EvseId {
                return EvseId(parcel)
            }

            override fun newArray(size: Int): Array<EvseId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
