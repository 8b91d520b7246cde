package unnamed

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.MapStyleOptions

/**
 * Draws the map in the app's style (res/raw/map_style.json).
 */
fun GoogleMap.setupMapStyle(context: Context) {
    setMapStyle(MapStyleOptions.loadRawResourceStyle(context, R.raw.map_style))
}
