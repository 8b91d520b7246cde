/*
 * Defines eight compass directions for a PV installation, each carrying a label string id, a chip
 * style id and an azimuth; being Parcelable and Serializable, a value can travel in Android
 * bundles and through kotlinx serialization.
 */
package com.lansanor.android.emsp.charge_at_home.pv_charging

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable
import unnamed.ChipStyleIds
import unnamed.StringRes

@Parcelize
@Serializable
enum class PVOrientation(
	private val labelResourceId: Int,
	private val iconResourceId: Int,
	// azimuth in degrees: 0 = south, negative towards east, positive towards west
	private val degree: Int
) : Parcelable {
	/**
	 * Azimuths step by 45 degrees around the compass; North sits at 180 on the western end of the
	 * range rather than -180.
	 */
	North(StringRes.north_orientation, ChipStyleIds.dir_n, 180),
	NorthEast(StringRes.north_east_orientation, ChipStyleIds.dir_ne, -135),
	East(StringRes.east_orientation, ChipStyleIds.dir_e, -90),
	SouthEast(StringRes.south_east_orientation, ChipStyleIds.dir_se, -45),
	South(StringRes.south_orientation, ChipStyleIds.dir_s, 0),
	SouthWest(StringRes.south_west_orientation, ChipStyleIds.dir_sw, 45),
	West(StringRes.west_orientation, ChipStyleIds.dir_w, 90),
	NorthWest(StringRes.north_west_orientation, ChipStyleIds.dir_nw, 135)
}
