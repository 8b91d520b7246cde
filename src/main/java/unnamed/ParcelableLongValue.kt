/*
 * Wraps a Long so that it can travel in a Parcel. writeToParcel writes only the value, and CREATOR
 * rebuilds an instance by reading one long back, so the two must stay in matching order.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

@SuppressLint("BanParcelableUsage")
class ParcelableLongValue(
    value: Long
) : ValueWrapper(value), Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(value)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableLongValue> = object : Parcelable.Creator<ParcelableLongValue> {
            override fun createFromParcel(parcel: Parcel): ParcelableLongValue {
                return ParcelableLongValue(parcel.readLong())
            }

            override fun newArray(size: Int): Array<ParcelableLongValue?> {
                return arrayOfNulls(size)
            }
        }
    }

}
