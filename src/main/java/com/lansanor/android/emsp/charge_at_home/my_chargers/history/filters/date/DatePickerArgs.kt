/*
 * Carries the arguments for a date picker dialog and writes them to a Parcel by hand. The
 * arguments are an initial date, a lower and an upper millisecond bound, and a picker type.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history.filters.date

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import java.time.LocalDate

@Keep
data class DatePickerArgs(
    val initialDate: LocalDate,
    val minDateMillis: Long,
    val maxDateMillis: Long,
    val type: DatePickerType
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in exactly the order createFromParcel reads them back, and reordering
     * either side corrupts the restored object. The enum is stored as its name.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeSerializable(initialDate)
            writeLong(minDateMillis)
            writeLong(maxDateMillis)
            writeString(type.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DatePickerArgs> = DatePickerArgsCreator()
    }

    class DatePickerArgsCreator : Parcelable.Creator<DatePickerArgs> {
        /**
         * valueOf throws if the stored name matches no DatePickerType, and the !! throws if the
         * string read back is null.
         */
        override fun createFromParcel(source: Parcel) = DatePickerArgs(
            source.readSerializable() as LocalDate,
            source.readLong(),
            source.readLong(),
            DatePickerType.valueOf(source.readString()!!)
        )

        override fun newArray(size: Int): Array<DatePickerArgs?> = arrayOfNulls(size)
    }
}
