package unnamed

import com.lansanor.android.emsp.R

/**
 * Colour resources of a nearby location's spot state on the map, by the names the code uses.
 */
object ColorIds {
    const val spotStateAvailable: Int = R.color.station_status_available
    const val spotStateUnavailable: Int = R.color.station_status_occupied
    const val spotStateOutOfOrder: Int = R.color.station_status_out_of_order
}
