package unnamed

import com.google.android.gms.maps.model.LatLng

/**
 * The address at [location] as the app's address entity, or null when it can't be resolved.
 */
fun AddressResolver.getAddress(location: LatLng): LocationEntity.AddressEntity? =
    resolve(location)?.toAddressEntity()
