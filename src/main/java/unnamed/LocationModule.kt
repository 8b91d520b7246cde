/*
 * Koin definitions for location work: a Geocoder, a Places client and search service, a context
 * checker, and a LocationUpdater bound as LocationDefaults. Each is a single, so the container
 * builds it once and reuses it. getModule combines this module with locationModule.
 */
package unnamed

import android.location.Geocoder
import android.location.LocationManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.net.PlacesClient
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module

object LocationModule {

    @JvmField
    val module = module {

        single { Geocoder(get()) }

        single<PlacesClient> { Places.createClient(get()) }

        single<PlaceSearchService> { PlacesDataSource(get()) }

        single { ContextChecker(get()) }

        single<LocationDefaults> {
            // The request asks for high-accuracy fixes every 5000 ms and accepts them as often as
            // every 500 ms; the checker comes from the container, as does externalScope.
            LocationUpdater(
                ContextCompat.getSystemService(androidContext(), LocationManager::class.java) as LocationManager,
                get<ContextChecker>(),
                LocationServices.getFusedLocationProviderClient(androidContext()),
                LocationRequest.create()
                    .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                    .setInterval(5_000)
                    .setFastestInterval(500),
                get(),
                externalScope = get()
            )
        }
    }

    /**
     * This module together with the address definitions of AddressModule.kt.
     */
    fun getModule(): Module = org.koin.dsl.module { includes(module, locationModule) }
}
