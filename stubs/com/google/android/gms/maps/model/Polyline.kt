package com.google.android.gms.maps.model

/**
 * Stand-in for the Maps SDK's polyline shape (see [com.google.android.gms.maps.GoogleMap]): the [options] it was
 * added with and its visibility; [remove] takes it off its map.
 */
class Polyline internal constructor(val options: PolylineOptions, private val owner: MutableList<Polyline>) {
    var isVisible: Boolean = options.isVisible

    fun remove() { owner.remove(this) }
}
