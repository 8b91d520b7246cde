/*
 * Holds one home-charging session for the history screens and passes it between destinations as a
 * Parcelable, and it is also Serializable. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in exactly the same order, because a Parcel has no field names.
 */
package com.lansanor.android.emsp.charge_at_home.my_chargers.history

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.lansanor.android.emsp.network.api.chargeAtHome.models.GeoLocation

import java.io.Serializable
import java.util.Date

@Keep
data class ChargeAtHomeChargeRecordState(
	val id: String,
	val createdAtDate: Date,
	val startDate: Date,
	val endDate: Date?,
	val duration: String,
	val durationForDetails: String,
	val consumption: String,
	val consumptionForDetails: String,
	val authorizationMode: String,
	val authenticationMethod: String?,
	val rfidCard: String?,
	val geoLocation: GeoLocation?,
	val sessionFaulted: Boolean,
	val iconResId: Int
) : Serializable, Parcelable {

	companion object {
		@JvmField
		val CREATOR: Parcelable.Creator<ChargeAtHomeChargeRecordState> = object : Parcelable.Creator<ChargeAtHomeChargeRecordState> {
			override fun createFromParcel(parcel: Parcel): ChargeAtHomeChargeRecordState {
				// Fields are read back in the order writeToParcel wrote them. The non-null strings
				// use !!, so a null in one of those slots throws here.
				return ChargeAtHomeChargeRecordState(
					parcel.readString()!!,
					parcel.readSerializable() as Date,
					parcel.readSerializable() as Date,
					parcel.readSerializable() as Date?,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString()!!,
					parcel.readString(),
					parcel.readString(),
					parcel.readParcelable(ChargeAtHomeChargeRecordState::class.java.classLoader),
					parcel.readInt() != 0,
					parcel.readInt()
				)
			}
			override fun newArray(size: Int): Array<ChargeAtHomeChargeRecordState?> {
				return arrayOfNulls(size)
			}
		}
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.run {
			writeString(id)
			writeSerializable(createdAtDate)
			writeSerializable(startDate)
			writeSerializable(endDate)
			writeString(duration)
			writeString(durationForDetails)
			writeString(consumption)
			writeString(consumptionForDetails)
			writeString(authorizationMode)
			writeString(authenticationMethod)
			writeString(rfidCard)
			// geoLocation may be null, and it is read back with this class's class loader.
			writeParcelable(geoLocation, flags)
			// The Boolean is stored as 1 or 0, and reading treats any non-zero value as true.
			writeInt(if (sessionFaulted) 1 else 0)
			writeInt(iconResId)
		}
	}

}
