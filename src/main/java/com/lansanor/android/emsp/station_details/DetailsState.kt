/*
 * Represents a station-details load as either Idle or Success, which carries the loaded
 * StationDetailsModel.
 */
package com.lansanor.android.emsp.station_details

import unnamed.StationDetailsModel

sealed class DetailsState {
    object Idle : DetailsState()
    data class Success(val stationDetailsModel: StationDetailsModel) : DetailsState()
}
