package com.lansanor.android.emsp.station_details

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import unnamed.StationDetailsModel

/**
 * Whether the station shown in the details sheet is a favourite, for each model [source] emits.
 */
internal class StationInfoFlow(source: Flow<StationDetailsModel>) : Flow<Boolean> by source.map({ it.isFavorite })
