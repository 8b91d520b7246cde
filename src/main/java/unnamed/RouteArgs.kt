package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.google.android.gms.maps.model.LatLng

/**
 * Arguments of the route screen as the map sends them (MapDirections.route): the chosen place's
 * coordinates under "initialLocation" and its name under "locationName". Both may be null.
 */
data class RouteArgs(
    val origin: LatLng? = null,
    val destination: String? = null,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RouteArgs {
            bundle.classLoader = RouteArgs::class.java.classLoader
            return RouteArgs(
                origin = bundle.getParcelable("initialLocation"),
                destination = bundle.getString("locationName"),
            )
        }
    }
}
