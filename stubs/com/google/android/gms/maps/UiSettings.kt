package com.google.android.gms.maps

/** Stand-in for the Maps SDK's map controls (see [GoogleMap]): the settings as the app set them. */
class UiSettings internal constructor() {
    var isMyLocationButtonEnabled = true
    var isMapToolbarEnabled = true
    var isIndoorLevelPickerEnabled = true
    var areAllGesturesEnabled = true
        private set

    fun setAllGesturesEnabled(enabled: Boolean) { areAllGesturesEnabled = enabled }
}
