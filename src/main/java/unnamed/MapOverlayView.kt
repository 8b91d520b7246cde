/*
 * Abstract FrameLayout base that carries a mutable LatLng together with a screen Point.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.widget.FrameLayout
import com.google.android.gms.maps.model.LatLng

abstract class MapOverlayView(
    context: Context,
    var latLng: LatLng,
    var point: Point,
) : FrameLayout(context)
