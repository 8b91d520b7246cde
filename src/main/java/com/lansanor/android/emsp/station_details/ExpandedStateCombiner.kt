/*
 * Returns true only when the station is a selected partner, data cannot be shown, and the sheet is
 * EXPANDED.
 */
package com.lansanor.android.emsp.station_details

import unnamed.SheetState
import unnamed.StationDetailsModel

class ExpandedStateCombiner {

    suspend fun shouldShowExpanded(canShowData: Boolean, state: StationDetailsModel, mode: SheetState): Boolean {
        return state.isSelectedPartnerStation && !canShowData && mode == SheetState.EXPANDED
    }
}
