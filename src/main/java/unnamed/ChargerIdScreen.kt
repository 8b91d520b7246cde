package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId
import org.koin.androidx.compose.koinViewModel
import org.koin.core.parameter.parametersOf

/**
 * The location wizard of the charger [chargerId]: the map of its location with the address, the
 * place search that moves it, and saving it. [onBackPressed] leaves the wizard.
 */
@Composable
fun ChargerIdScreen(chargerId: ChargerId, onBackPressed: () -> Unit) {
    val viewModel: LocationPickerViewModel = koinViewModel(key = chargerId.value) { parametersOf(chargerId) }
    val mapMode by viewModel.mapMode.collectAsStateWithLifecycle()
    val location by viewModel.location.collectAsStateWithLifecycle(initialValue = null)
    val address by viewModel.cityName.collectAsStateWithLifecycle(initialValue = null)
    val predictions by viewModel.predictions.collectAsStateWithLifecycle()

    when (mapMode) {
        LocationPickerViewModel.MapMode.Map -> MapScreen(
            state = MapState(currentLocation = location, currentAddress = address),
            onSave = viewModel::saveLocation,
            onClose = onBackPressed,
            onSearch = { viewModel.mapMode.value = LocationPickerViewModel.MapMode.Search },
        )
        // A picked place moves the map there; it is saved only with the map's save button.
        LocationPickerViewModel.MapMode.Search -> SearchScreen(
            searchResults = predictions,
            onSearchTextChanged = viewModel::searchPlaces,
            onPlaceSelected = { placeId ->
                viewModel.selectPlace(placeId)
                viewModel.mapMode.value = LocationPickerViewModel.MapMode.Map
            },
            onCancel = { viewModel.mapMode.value = LocationPickerViewModel.MapMode.Map },
        )
    }
}
