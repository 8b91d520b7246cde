/*
 * Holds one charging-history record as display strings plus optional coordinates, and supports
 * both kotlinx serialization and Android parceling. Equality and hashing are written by hand over
 * all eleven constructor fields. writeToParcel writes the fields in constructor order, and the
 * nested creator reads them back positionally, so both sequences must change together.
 */
package com.lansanor.android.emsp.profile.history.converter

import android.os.Parcel
import android.os.Parcelable
import com.lansanor.android.emsp.network.api.chargeAtHome.models.GeoLocation
import kotlinx.serialization.Serializable

/**
 * The constructor defaults let startDate, endDate, coordinates, price and timeZone be missing from
 * serialized input.
 */
@Serializable
class HistoryRecordState(
    val recordId: String,
    val title: String,
    val subtitle: String,
    val startDate: String? = null,
    val endDate: String? = null,
    val duration: String,
    val volume: String,
    val chargingStationCoordinates: GeoLocation? = null,
    val price: String? = null,
    val locationEvseId: String,
    val timeZone: String? = null
) : Parcelable {
    /**
     * Compares every field and returns false at the first mismatch; nullable fields are equal when
     * both are null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is HistoryRecordState) return false

        if (recordId != other.recordId) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (duration != other.duration) return false
        if (volume != other.volume) return false
        if (chargingStationCoordinates != other.chargingStationCoordinates) return false
        if (price != other.price) return false
        if (locationEvseId != other.locationEvseId) return false
        if (timeZone != other.timeZone) return false

        return true
    }

    /**
     * Folds the same fields that equals checks with a multiplier of 31, so equal instances share a
     * hash; a null field adds 0, e.g. a null price leaves only 31 times the running value at that
     * step.
     */
    override fun hashCode(): Int {
        var result = recordId.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + duration.hashCode()
        result = 31 * result + volume.hashCode()
        result = 31 * result + (chargingStationCoordinates?.hashCode() ?: 0)
        result = 31 * result + (price?.hashCode() ?: 0)
        result = 31 * result + locationEvseId.hashCode()
        result = 31 * result + (timeZone?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String =
        "HistoryRecordState(recordId=$recordId, title=$title, subtitle=$subtitle, startDate=$startDate" +
            ", endDate=$endDate, duration=$duration, volume=$volume, chargingStationCoordinates=$chargingStationCoordinates" +
            ", price=$price, locationEvseId=$locationEvseId, timeZone=$timeZone)"

    override fun describeContents(): Int = 0

    /**
     * Nulls are written as well, so optional strings come back as null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(recordId)
            writeString(title)
            writeString(subtitle)
            writeString(startDate)
            writeString(endDate)
            writeString(duration)
            writeString(volume)
            // writeParcelable also records the object's class, so the read side passes a class
            // loader to rebuild it.
            writeParcelable(chargingStationCoordinates, flags)
            writeString(price)
            writeString(locationEvseId)
            writeString(timeZone)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryRecordState> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HistoryRecordState> {
        override fun createFromParcel(parcel: Parcel): HistoryRecordState =
            with(parcel) {
                // Arguments must mirror the write order; each !! read matches a non-null property
                // and throws if the parcel holds null there.
                HistoryRecordState(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readString()!!,
                    readString()!!,
                    readParcelable(HistoryRecordState::class.java.classLoader),
                    readString(),
                    readString()!!,
                    readString()
                )
            }

        /**
         * Array slots start as null.
         */
        override fun newArray(size: Int): Array<HistoryRecordState?> = arrayOfNulls(size)
    }
}
