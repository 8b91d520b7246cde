package unnamed

import com.lansanor.android.emsp.R

/**
 * Colour resources of a station's availability, by the names the station details use.
 */
object ColorRes {
    const val statusAvailable: Int = R.color.station_status_available
    const val statusOccupied: Int = R.color.station_status_occupied
    const val statusOutOfOrder: Int = R.color.station_status_out_of_order
    const val errorTextColor: Int = R.color.lib_scan_error_text
    const val errorBackground: Int = R.drawable.lib_scan_error_background
    const val successTextColor: Int = R.color.lib_scan_success_text
    const val successBackground: Int = R.drawable.lib_scan_success_background

    /** Content colours of the inline notifications, one per severity. */
    const val on_error_container: Int = R.color.on_error_container
    const val on_info_container: Int = R.color.on_info_container
    const val on_success_container: Int = R.color.on_success_container
    const val on_warning_container: Int = R.color.on_warning_container

    /** Tints of an EVSE row in the station details' list: free, out of order, anything else. */
    const val connectorAvailable: Int = R.color.connector_status_available
    const val connectorOutOfOrder: Int = R.color.connector_status_fault
    const val connectorDefault: Int = R.color.connector_status_neutral
}
