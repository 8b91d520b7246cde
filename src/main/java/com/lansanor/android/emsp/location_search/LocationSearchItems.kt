package com.lansanor.android.emsp.location_search

/** The location search's view model under the name the search screen takes it by. */
typealias SearchLocationViewModel = LocationSearch

/** The place's name, the first line of its row. */
val LocationItem.PlaceResult.primaryText: CharSequence get() = title

/** The place's address, the second line of its row. */
val LocationItem.PlaceResult.secondaryText: CharSequence get() = subtitle

val LocationItem.PlaceHistory.primaryText: CharSequence get() = title

val LocationItem.PlaceHistory.secondaryText: CharSequence get() = subtitle
