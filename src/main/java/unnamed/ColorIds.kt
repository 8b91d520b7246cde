/*
 * Maps the names that screens and charts use onto the app's colour resource ids, so callers take a
 * name from here instead of the resource itself.
 */
package unnamed

import com.lansanor.android.emsp.R

/**
 * Colour resources the code names by id; each one is an R.color entry.
 */
object ColorIds {
    /**
     * The spot states reuse the station status colours; an unavailable spot takes the occupied
     * colour.
     */
    const val spotStateAvailable: Int = R.color.station_status_available
    const val spotStateUnavailable: Int = R.color.station_status_occupied
    const val spotStateOutOfOrder: Int = R.color.station_status_out_of_order
    const val unpairIcon = R.color.charger_settings_unpair_icon
    const val rebootIcon = R.color.charger_settings_reboot_icon
    const val attention = R.color.charger_settings_attention
    const val error = R.color.charger_settings_error
    const val car_paired_icon_tint = R.color.car_paired_icon_tint
    const val markerLine = R.color.chart_marker_line
    const val chartBar = R.color.statistics_chart_bar
    const val chartGrid = R.color.statistics_chart_grid
    const val chartHighlight = R.color.statistics_chart_highlight
    const val chartAxisText = R.color.statistics_chart_axis_text
}
