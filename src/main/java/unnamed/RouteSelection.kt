/*
 * Registers a fragment result listener under ROUTE_SELECTION that passes the bundle's
 * RouteResponse parcelable, or null, to block.
 */
package unnamed

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse

@Suppress("DEPRECATION")
fun Fragment.setRouteSelectionListener(block: (RouteResponse?) -> Unit) {
    setFragmentResultListener("ROUTE_SELECTION") { _, bundle ->
        block(bundle.getParcelable("ROUTE_SELECTION"))
    }
}
