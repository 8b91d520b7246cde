package unnamed

import com.lansanor.android.emsp.model.ChargingLocationUIModel

/**
 * What a station marker on the map stands for.
 */
data class StationMarkerData(val chargingLocation: ChargingLocationUIModel)
