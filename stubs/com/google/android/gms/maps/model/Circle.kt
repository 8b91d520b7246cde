package com.google.android.gms.maps.model

/**
 * Stand-in for the Maps SDK's circle shape (see [com.google.android.gms.maps.GoogleMap]): the [options] it was
 * added with and its visibility; [remove] takes it off its map.
 */
class Circle internal constructor(val options: CircleOptions, private val owner: MutableList<Circle>) {
    var isVisible: Boolean = options.isVisible

    fun remove() { owner.remove(this) }
}
