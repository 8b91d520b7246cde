package unnamed

import androidx.fragment.app.Fragment
import com.lansanor.android.emsp.network.api.directions.models.RouteResponse

@Suppress("DEPRECATION")
fun Fragment.setRouteSelectionListener(block: (RouteResponse?) -> Unit) {
    // The same key names the result and its bundle entry. block receives null when the entry is
    // missing.
    FragmentResults.setResultListener(this, "ROUTE_SELECTION") { _, bundle ->
        block(bundle.getParcelable("ROUTE_SELECTION"))
    }
}
