package com.google.android.gms.maps.model

/**
 * Stand-in for the Maps SDK's ground overlay (see [com.google.android.gms.maps.GoogleMap]): the [options] it was
 * added with and its visibility; [remove] takes it off its map.
 */
class GroundOverlay internal constructor(val options: GroundOverlayOptions, private val owner: MutableList<GroundOverlay>) {
    var isVisible: Boolean = options.isVisible

    fun remove() { owner.remove(this) }
}
