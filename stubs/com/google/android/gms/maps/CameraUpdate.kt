package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

/**
 * Stand-in for the Maps SDK's camera updates (see [GoogleMap]): each update computes the new camera from the
 * current one and the map's size in pixels, on the Web Mercator projection that [Projection] uses.
 */
class CameraUpdate internal constructor(internal val apply: (CameraPosition, Int, Int) -> CameraPosition)
