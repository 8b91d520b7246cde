/*
 * Collects the saved search filter settings from several preference stores, packs them into a
 * SearchFilter and asks the directions API for a route between two points using that filter.
 * LatLngFormatter turns both coordinates into strings before the call. The preferences are read
 * again on every fetch, so a settings change takes effect on the next call with no cache to clear.
 */
package unnamed

import com.lansanor.android.emsp.network.api.search.models.SearchFilter
import com.google.android.gms.maps.model.LatLng

class SearchChargersUseCase(
    private val directionsApi: DirectionsApi,
    private val availableNowFilterPrefs: PvSettingsStore,
    private val favoritesFilterPreferences: FavoritePreferences,
    private val speedFilterPreferences: ValueRangeController,
    private val operatorsFilterPreferences: OperatorsFilterPreferences,
    private val outletFilterPreferences: OutletFilterPreferences,
    private val accessModesPreferences: AccessModePreferences
) : DirectionsApi2 {

    override suspend fun fetchDirections(
        origin: LatLng,
        destination: LatLng
    ): ApiResult<DirectionsResponse> {

        val availableNow = availableNowFilterPrefs.isEnabled()
        val favorites = favoritesFilterPreferences.isFavorite()
        val filterSpeedPosition = speedFilterPreferences.currentPosition()
        val filterSpeedCount = speedFilterPreferences.currentCount()
        val outlets = outletFilterPreferences.getSelectedOutletCodes()
        val accessModes = accessModesPreferences.getEnabledNames()

        // listOfNotNull keeps only the enabled operators, in a fixed order. With only the first
        // and third flags on, the list is ["BP_ARAL_PULSE", "SELECTED_PARTNER_NETWORK"], and with
        // none on it is empty.
        val operators = listOfNotNull(
            if (operatorsFilterPreferences.isBpEnabled()) {
                "BP_ARAL_PULSE"
            } else null,
            if (operatorsFilterPreferences.isIonityEnabled()) {
                "IONITY"
            } else null,
            if (operatorsFilterPreferences.isSpnEnabled()) {
                "SELECTED_PARTNER_NETWORK"
            } else null
        )

        // The last five arguments are positional, so their order must match the order of
        // SearchFilter's constructor parameters.
        val filter = SearchFilter(
            availableNow = availableNow,
            favorites = favorites,
            filterSpeedPosition,
            filterSpeedCount,
            outlets,
            accessModes,
            operators
        )

        val result = directionsApi.getDirections(
            filter = filter,
            origin = LatLngFormatter.format(origin),
            destination = LatLngFormatter.format(destination)
        )

        // Re-wrap the outcome as this function's result type
        return when (result) {
            is ApiResult.Success -> ApiResult.Success(result.value)
            is ApiResult.Failure -> ApiResult.Failure(result.error)
        }
    }
}
