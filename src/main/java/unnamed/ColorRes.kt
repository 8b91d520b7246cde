package unnamed

import com.lansanor.android.emsp.R

/**
 * Colour resources of a station's availability, by the names the station details use.
 */
object ColorRes {
    const val statusAvailable: Int = R.color.station_status_available
    const val statusOccupied: Int = R.color.station_status_occupied
    const val statusOutOfOrder: Int = R.color.station_status_out_of_order
}
