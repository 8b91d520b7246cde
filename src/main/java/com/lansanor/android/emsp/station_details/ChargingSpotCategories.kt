package com.lansanor.android.emsp.station_details

import unnamed.LocationDetails.ChargingSpot
import unnamed.LocationDetails.ChargingSpot.ChargingSpotStatus

/** The spot can be used now. */
val ChargingSpot.isCategoryAvailable: Boolean
    get() = status == ChargingSpotStatus.Available

/** The spot is blocked, e.g. by a parked car. */
val ChargingSpot.isCategoryBlocked: Boolean
    get() = status == ChargingSpotStatus.Blocked

/** The spot is out of order or inoperative. */
val ChargingSpot.isCategoryFaulted: Boolean
    get() = status == ChargingSpotStatus.OutOfOrder || status == ChargingSpotStatus.Inoperative

/** The spot reports no known status, so it is shown in none of the categories above. */
val ChargingSpot.isCategoryHidden: Boolean
    get() = status == ChargingSpotStatus.Unknown
