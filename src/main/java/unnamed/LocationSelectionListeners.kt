/*
 * Registers a fragment result listener under a fixed key, unpacks the bundle into a location, a
 * name and a search location type, and passes them to the callback.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.lansanor.android.emsp.route.SearchLocationType
import com.google.android.gms.maps.model.LatLng

fun Fragment.setLocationSelectionListener(
    block: (LatLng?, String?, SearchLocationType?) -> Unit
) {
    setFragmentResultListener("LOCATION_SELECTION") { _, bundle ->
        val locationSelection = bundle.getParcelable<LatLng>("LOCATION_SELECTION")
        val locationNameSelection = bundle.getString("LOCATION_NAME_SELECTION")
        // Matches the stored origin string against enum names, so a missing or unknown name gives
        // null instead of throwing.
        val originSelection = SearchLocationType.values()
            .firstOrNull { it.name == bundle.getString("ORIGIN_SELECTION") }

        block(
            locationSelection,
            locationNameSelection,
            originSelection
        )
    }
}
