package unnamed

import com.google.android.gms.maps.model.LatLng
import kotlinx.coroutines.flow.Flow

/**
 * Source of the user's location for the map and searches. Until a fix is known, and when none
 * can be had, the location is [DEFAULT_LOCATION].
 */
abstract class LocationDefaults {
    /** The last known location; updated while updates are running. */
    abstract val locationFlow: Flow<LatLng>

    /** The last stored location, or [DEFAULT_LOCATION] when none is stored. */
    abstract suspend fun getLastLocation(): LatLng

    /** Reads the current location once, stores it and returns it. */
    abstract suspend fun fetchLocation(): LatLng

    abstract fun startUpdates()

    abstract fun stopUpdates()

    /** Stored when no provider has a location. */
    protected val fallbackLatLng: LatLng
        get() = DEFAULT_LOCATION

    companion object {
        /** The map's starting point (Berlin) when the user's location is unknown. */
        val DEFAULT_LOCATION: LatLng = LatLng(52.520008, 13.404954)

        val defaultLocation: LatLng
            get() = DEFAULT_LOCATION

        fun defaultLocation(): LatLng = DEFAULT_LOCATION
    }
}
