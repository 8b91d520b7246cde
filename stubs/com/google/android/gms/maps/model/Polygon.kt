package com.google.android.gms.maps.model

/**
 * Stand-in for the Maps SDK's polygon shape (see [com.google.android.gms.maps.GoogleMap]): the [options] it was
 * added with and its visibility; [remove] takes it off its map.
 */
class Polygon internal constructor(val options: PolygonOptions, private val owner: MutableList<Polygon>) {
    var isVisible: Boolean = options.isVisible

    fun remove() { owner.remove(this) }
}
