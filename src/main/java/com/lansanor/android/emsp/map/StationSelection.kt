package com.lansanor.android.emsp.map

import com.lansanor.android.emsp.station_details.StationDetailsViewModel
import unnamed.SheetState

/** The station sheet's state, which tells whether a station is selected. */
internal fun StationDetailsViewModel.uiState(): SheetState = sheetState.value

/** A station is selected while its sheet is on screen. */
internal fun SheetState.isSelected(): Boolean = this != SheetState.HIDDEN

/** Shows the selected station's sheet. */
internal fun StationDetailsViewModel.select() = onSheetStateChanged(SheetState.EXPANDED)

/** Hides the station sheet. */
internal fun StationDetailsViewModel.deselect() = onSheetStateChanged(SheetState.HIDDEN)
