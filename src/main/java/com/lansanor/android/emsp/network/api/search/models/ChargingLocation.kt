/*
 * Models a charging location decoded from a JSON search response with kotlinx.serialization, where
 * @SerialName maps the snake_case wire names. Parking info and the support phone number are kept
 * in private fields and exposed through derived properties, and the phone number falls back to the
 * CPO's number. Opening hours arrive as a flat list of weekday periods. On each read they become
 * seven per-day entries, each either open with sorted time spans or closed. Those entries and
 * their spans implement Parcelable by hand, and each writeToParcel writes fields in the order its
 * CREATOR reads them back.
 */
package com.lansanor.android.emsp.network.api.search.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding requires address, geo_location, location_id and cpo_info; every other property has a
 * default and may be absent from the JSON.
 */
@Serializable
data class ChargingLocation(
    val address: SearchAndFindAddress,
    @SerialName("geo_location") val geoLocation: Location,
    @SerialName("location_id") val locationId: String,
    val operator: Operator? = null,
    @SerialName("charging_spots") val chargingSpots: List<ChargingSpot> = emptyList(),
    @SerialName("cpo_info") val cpoInfo: CpoInfo,
    @SerialName("opening_hours") val openingHours: OpeningHours? = null,
    @SerialName("is_selected_partner_station") val isSelectedPartnerStations: Boolean = false,
    @SerialName("parking_info") private val _parkingInfo: ParkingInfo? = null,
    @SerialName("is_favorite") val isFavorite: Boolean = false,
    @SerialName("support_telephone_number") private val _supportTelephoneNumber: String? = null,
) {
    /**
     * Falls back to the CPO's support phone number when the location has none.
     */
    val supportTelephoneNumber: String? =
        _supportTelephoneNumber
            ?: cpoInfo.supportPhoneNumber

    /**
     * Contains parking restriction info, which sometimes is available in a charging location.
     */
    val parkingRestriction: ParkingRestriction?
        get() = _parkingInfo?.restriction

    /**
     * This is read through the private parking info on each access, and it is null both when
     * parking_info is missing and when it has no type.
     */
    val parkingType: ParkingType?
        get() = _parkingInfo?.type

    /**
     * Only the operator's name is decoded.
     */
    @Serializable
    data class Operator(
        val name: String
    )

    /**
     * Both fields default to null, so an empty parking_info object decodes to a ParkingInfo with
     * neither type nor restriction.
     */
    @Serializable
    data class ParkingInfo(
        val type: ParkingType? = null,
        val restriction: ParkingRestriction? = null
    )

    @Serializable
    enum class ParkingRestriction {
        @SerialName("RESTRICTED_TO_CUSTOMERS")
        CustomersOnly,

        @SerialName("PARTIALLY_RESTRICTED")
        PartiallyRestricted
    }

    @Serializable
    enum class ParkingType {
        @SerialName("ON_STREET")
        OnStreet,

        @SerialName("ON_DRIVEWAY")
        OnDriveway,

        @SerialName("ALONG_MOTORWAY")
        AlongMotorway,

        @SerialName("PARKING_LOT")
        ParkingLot,

        @SerialName("PARKING_GARAGE")
        ParkingGarage,

        @SerialName("UNDERGROUND_GARAGE")
        UndergroundGarage
    }

    /**
     * twentyfourseven is required, while regular_hours defaults to an empty list, which makes all
     * seven days closed unless the 24/7 flag is set.
     */
    @Serializable
    data class OpeningHours(
        @SerialName("twentyfourseven") val openTwentyFourSeven: Boolean,
        @SerialName("regular_hours") private val _regularHoursRaw: List<RegularHoursRaw> = emptyList()
    ) {
        /**
         * This is recomputed from the raw list on every read rather than cached; index 0 holds
         * weekday 1 and index 6 holds weekday 7.
         */
        val regularHours: List<RegularHours>
            get() = toRegularHours(_regularHoursRaw)

        // One entry per weekday 1..7; days without raw periods are closed.
        private fun toRegularHours(regularHoursRaw: List<RegularHoursRaw>): List<RegularHours> {
            // Raw entries whose weekday lies outside 1..7 never match a day and are dropped.
            return (1..7).map { weekday ->
                when {
                    // The 24/7 flag takes precedence over any raw periods, so every day gets the
                    // same single 00:00 to 23:59 span.
                    openTwentyFourSeven -> RegularHours.RegularHoursOpen(
                        timeSpans = listOf(TimeSpan(fromTo = "00:00 - 23:59", startTime = "00:00", endTime = "23:59")))
                    else -> {
                        // For example, raw entries for weekday 1 of 13:00-18:00 and 08:00-12:00
                        // give day 1 two spans with "08:00 - 12:00" first, because sorting
                        // compares the fromTo text; a weekday with no entries falls through to
                        // RegularHoursClosed.
                        regularHoursRaw
                            .filter { it.weekday == weekday }
                            .takeIf { it.isNotEmpty() }
                            ?.map { TimeSpan(fromTo = "${it.periodBegin} - ${it.periodEnd}", startTime = it.periodBegin, endTime = it.periodEnd) }
                            ?.sortedBy { it.fromTo }
                            ?.let {
                                RegularHours.RegularHoursOpen(
                                    timeSpans = it)
                            }
                            ?: RegularHours.RegularHoursClosed
                    }
                }
            }.toList()
        }
    }

    @Keep
    sealed class RegularHours : Parcelable {
        /**
         * This is a singleton, so unparceling returns the same shared instance.
         */
        object RegularHoursClosed : RegularHours() {
            @JvmField
            val CREATOR: Parcelable.Creator<RegularHoursClosed> = object : Parcelable.Creator<RegularHoursClosed> {
                override fun createFromParcel(parcel: Parcel): RegularHoursClosed {
                    // Consumes the int written by writeToParcel so the parcel position stays
                    // aligned for whatever is read next.
                    parcel.readInt()
                    return RegularHoursClosed
                }

                override fun newArray(size: Int): Array<RegularHoursClosed?> {
                    return arrayOfNulls(size)
                }
            }

            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The value is discarded when read back; only its presence keeps reads and writes
                // in step.
                dest.writeInt(1)
            }
        }

        data class RegularHoursOpen(
            val timeSpans: List<TimeSpan>
        ) : RegularHours() {
            override fun describeContents(): Int {
                return 0
            }

            override fun writeToParcel(dest: Parcel, flags: Int) {
                // The count is written first, then each span, so the CREATOR knows how many spans
                // to read back.
                dest.writeInt(timeSpans.size)
                timeSpans.forEach {
                    it.writeToParcel(dest = dest, flags = flags)
                }
            }

            companion object {
                @JvmField
                val CREATOR: Parcelable.Creator<RegularHoursOpen> = object : Parcelable.Creator<RegularHoursOpen> {
                    override fun createFromParcel(parcel: Parcel): RegularHoursOpen {
                        // For example, a parcel holding 2 followed by two spans yields a
                        // RegularHoursOpen with those two spans in the order written.
                        val size = parcel.readInt()
                        val timeSpans = buildList {
                            for (i in 0 until size) {
                                add(TimeSpan.CREATOR.createFromParcel(parcel))
                            }
                        }
                        return RegularHoursOpen(timeSpans)
                    }

                    override fun newArray(size: Int): Array<RegularHoursOpen?> {
                        return arrayOfNulls(size)
                    }
                }
            }
        }
    }

    /**
     * Holds one period as sent by the server; weekday is matched against 1..7 and both times stay
     * as text, unparsed.
     */
    @Serializable
    data class RegularHoursRaw(
        val weekday: Int,
        @SerialName("period_begin") val periodBegin: String,
        @SerialName("period_end") val periodEnd: String
    )

    /**
     * This class is not serializable and is created by toRegularHours or from a parcel; fromTo is
     * the "begin - end" display text and also the sort key for a day's spans.
     */
    data class TimeSpan(
        val fromTo: String,
        val startTime: String,
        val endTime: String
    ) : Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The write order here must match the read order in createFromParcel: fromTo, then
            // startTime, then endTime.
            dest.writeString(fromTo)
            dest.writeString(startTime)
            dest.writeString(endTime)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<TimeSpan> = object : Parcelable.Creator<TimeSpan> {
                override fun createFromParcel(parcel: Parcel): TimeSpan {
                    // Each readString is asserted non-null, so a parcel lacking any of the three
                    // strings throws instead of producing a partial span.
                    return TimeSpan(
                        parcel.readString()!!,
                        parcel.readString()!!,
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<TimeSpan?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
