package unnamed

import android.annotation.SuppressLint
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.maps.model.LatLng
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocationUpdater(
	private val locationManager: LocationManager,
	private val permissionChecker: ContextChecker,
	private val locationClient: FusedLocationProviderClient,
	private val request: LocationRequest,
	private val locationStorage: LocationProvider,
	private val looper: Looper = Looper.getMainLooper(),
	private val externalScope: CoroutineContextHolder
) : LocationDefaults() {
	
	val requesting = AtomicBoolean()
	
	override val locationFlow: Flow<LatLng> = locationStorage.locationFlow
	
	private val locationCallback = object : LocationCallback() {
		override fun onLocationResult(locationResult: LocationResult) {
			super.onLocationResult(locationResult)
			
			val location = locationResult.lastLocation?.toLatLng() ?: run {
				// A result without a location is logged and dropped
				Logger.log(this, "Attempted to save location with null location", Throwable())
				return
			}
			
			// updateLocation suspends, while this callback runs on looper, so the save is launched
			// in the external scope.
			CoroutineScope(externalScope.coroutineContext).launch {
				locationStorage.updateLocation(location)
			}
		}
	}
	
	@SuppressLint("MissingPermission")
	override suspend fun fetchLocation(): LatLng {
		// Any failure of the fused client falls back to LocationManager.
		try {
			val location = locationClient.lastLocation.await()
			
			locationStorage.updateLocation(location.toLatLng())
		} catch (e: Exception) {
			// Fallback to traditional location manager
			val location = locationManager.getProviders(true)
				.mapNotNull { locationManager.getLastKnownLocation(it) }
				.minByOrNull { it.accuracy }
			
			// The lowest accuracy value is the tightest fix; with no fix from any enabled
			// provider, fallbackLatLng is stored.
			val toSave = location?.toLatLng() ?: fallbackLatLng
			
			locationStorage.updateLocation(toSave)
		}
		
		// Returns what storage holds, not the local value.
		return locationStorage.getLastLocation() ?: fallbackLatLng
	}
	
	@SuppressLint("MissingPermission")
	override fun startUpdates() {
		if (!permissionChecker.isSupported()) return
		
		// compareAndSet registers the callback once, however often this is called.
		if (requesting.compareAndSet(false, true))
			locationClient.requestLocationUpdates(
				request,
				locationCallback,
				looper,
			)
	}
	
	override fun stopUpdates() {
		// Only a registered callback is removed, so stopping twice or before starting does
		// nothing.
		if (requesting.compareAndSet(true, false))
			locationClient.removeLocationUpdates(locationCallback)
	}
}
