package unnamed

import com.lansanor.android.emsp.location_search.LocationSearch
import com.lansanor.android.emsp.location_search.LocationSearchImpl
import com.lansanor.android.emsp.station_details.StationDetailsViewModel
import com.lansanor.android.emsp.station_details.StationDetailsViewModel2
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * Map definitions. The map's view models and preferences are in AppModules2 and FilterPreferences, loaded by their own refs.
 * Station details needs the elapsed-duration formatter and the user id source bound here.
 */
object MapModule {
    fun getModule(): Module = module {
        single<DurationFormatter2> { QuantityTimeFormatter(androidContext().resources) }
        single<StringFlowProvider> { UserIdSource(get()) }
        // MapFragment takes the station details by the implementation's type.
        viewModel<StationDetailsViewModel> { get<StationDetailsViewModel2>() as StationDetailsViewModel }
        // Route planning: directions with the stored filters, shared by the route and location search screens.
        single<DirectionsApi2> { SearchChargersUseCase(get(), get(), get(), get(), get(), get(), get()) }
        viewModel<RouteViewModel3> { RouteViewModel2(get(), myLocationProvider = get()) }
        viewModel<LocationSearch> { LocationSearchImpl(get(), get()) }
        // Android Auto: the car screens' coroutine scope (ChargingService) and the notice's action stream.
        single { CarSessionDependency() }
        single<ActionDispatcher2> { ActionDispatcher(get<CarSessionDependency>()) }
    }
}
