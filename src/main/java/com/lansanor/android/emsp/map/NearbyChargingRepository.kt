/*
 * Searches the charging-station API around a map point and turns each search into a stream of map
 * states: an idle marker, one or more add/update/remove updates, and a final snapshot of what is
 * cached. The search radius comes from the visible map region, is clamped to fixed bounds, and
 * widens step by step while the API returns nothing. A concurrent map keyed by location id
 * remembers what was already reported, so each update carries only new locations, known locations
 * whose spot status changed, and locations dropped once the cache passes its size cap. loadPage
 * sends one request, and clearCache empties the shared memory.
 */
package com.lansanor.android.emsp.map

import android.content.res.Resources
import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.chargeAtHome.models.asLatLng
import com.lansanor.android.emsp.network.api.search.models.Location
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.SearchFilter
import com.lansanor.android.emsp.network.api.search.models.SearchRequest
import com.lansanor.android.emsp.network.api.search.models.statusChanged
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.VisibleRegion
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.sqrt
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import unnamed.AccessModePreferences
import unnamed.ApiResult
import unnamed.ChargingStationApi
import unnamed.FavoritePreferences
import unnamed.FeatureFlags2
import unnamed.LatLngUtils
import unnamed.Logger2
import unnamed.NearbyLocationsProvider
import unnamed.OperatorsFilterPreferences
import unnamed.OutletFilterPreferences
import unnamed.PvSettingsStore
import unnamed.ValueRangeController

internal class NearbyChargingRepository(
        private val searchAndFindApi: ChargingStationApi,
        private val availableNowFilterPrefs: PvSettingsStore,
        private val favoriteFilterPrefs: FavoritePreferences,
        private val speedFilterPreferences: ValueRangeController,
        private val operatorsFilterPreferences: OperatorsFilterPreferences,
        private val outletFilterPreferences: OutletFilterPreferences,
        private val accessModesPreferences: AccessModePreferences,
        private val resources: Resources,
        private val featureFlags: FeatureFlags2
    ) : NearbyLocationsProvider {

    /**
     * Keyed by locationId and shared across calls to nearbyLocations. It decides whether a result
     * counts as new or as an update, and it is trimmed to the MAX_CACHE_SIZE locations nearest the
     * search point.
     */
    private val locationCache: ConcurrentHashMap<String, NearbyChargingLocation> = ConcurrentHashMap()

    override fun nearbyLocations(
            visibleRegion: VisibleRegion,
            locationToSearch: LatLng,
            calculateDistanceTo: LatLng)
            : Flow<MapStationsState> = flow {

        // Bounds of the current visible map region in meters.
        val horizontalDistance = FloatArray(1)
        // Width is measured between the left and right edges at their averaged latitudes. Height
        // is measured between the far and near edges at their averaged longitudes.
        val verticalDistance = FloatArray(1)

        android.location.Location.distanceBetween(
                (visibleRegion.farLeft.latitude + visibleRegion.nearLeft.latitude) / 2,
                (visibleRegion.farLeft.longitude),
                (visibleRegion.farRight.latitude + visibleRegion.nearRight.latitude) / 2,
                (visibleRegion.farRight.longitude),
                horizontalDistance)

        android.location.Location.distanceBetween(
                (visibleRegion.farRight.latitude),
                (visibleRegion.farRight.longitude + visibleRegion.farLeft.longitude) / 2,
                (visibleRegion.nearRight.latitude),
                (visibleRegion.nearRight.longitude + visibleRegion.nearLeft.longitude) / 2,
                verticalDistance)

        // Half of the visible region's diagonal
        val radiusInMeters = sqrt(horizontalDistance[0].pow(2) +
                verticalDistance[0].pow(2)) / 2

        // The radius is clamped to the range 5000 to 200000 m. For example, a width of 6000 m and
        // a height of 8000 m give a diagonal of 10000 m and a radius of 5000 m. A region that
        // spans hundreds of kilometres is held at 200000 m.
        var radius = min(max(STATION_SEARCH_RADIUS_IN_METERS.toDouble(), radiusInMeters.toDouble()),
                MAX_SEARCH_RADIUS_IN_METERS.toDouble())

        // The filter is read from the preferences once per call. Every request in the loop below,
        // including those sent after the radius grows, uses the same snapshot.
        val searchFilter = SearchFilter(
            availableNow = availableNowFilterPrefs.isEnabled(),
            favorites = favoriteFilterPrefs.isFavorite(),
            minChargingSpeed = speedFilterPreferences.currentPosition(),
            maxChargingSpeed = speedFilterPreferences.currentCount(),
            outletTypes = outletFilterPreferences.getSelectedOutletCodes(),
            accessModes = accessModesPreferences.getEnabledNames(),
            operators = listOfNotNull(
                if (operatorsFilterPreferences.isBpEnabled()) "BP_ARAL_PULSE" else null,
                if (operatorsFilterPreferences.isIonityEnabled()) "IONITY" else null,
                if (operatorsFilterPreferences.isSpnEnabled()) "SELECTED_PARTNER_NETWORK" else null
            ))

        // Idle is always emitted before any network request is made.
        emit(MapStationsState.Idle)

        val pageSize = PAGE_SIZE
        var currentPage = 0

        while (true) {

            val result = loadPage(
                centerCoordinate = locationToSearch,
                radius = radius,
                searchFilter = searchFilter,
                page = currentPage,
                limit = pageSize
            )

            // A failed request also arrives here as an empty list, so it widens the radius as
            // well. Starting from 5000, the radius becomes 10750, then 23112.5, 49691.9 and
            // 106837.5, and is then capped at 200000 because 229700 is over the limit. That makes
            // at most six requests before the else branch is reached.
            if (result.isEmpty() && radius < MAX_SEARCH_RADIUS_IN_METERS) {
                // Don't bother with paging until we hit a non-empty result set.  Just slide the radius out a bit
                // and try again from the first page.
                radius = min(radius * SEARCH_RADIUS_EXPANSION_FACTOR, MAX_SEARCH_RADIUS_IN_METERS.toDouble())
                currentPage = 0
                continue

            } else if (result.isEmpty()) {
                // The snapshot is taken before clearCache so the map can still be told which
                // stations to remove.
                val previouslyCached = locationCache.values.toList()
                clearCache()
                emit(MapStationsState.StationsUpdate(
                        toAdd = emptyList(),
                        toUpdate = emptyList(),
                        toRemove = previouslyCached))
            }

            // After the else branch has run, both maps are empty and the cache is empty. The next
            // emit then sends an update with empty lists.
            val newValues = result.associateBy { entry -> entry.locationId }.filterKeys { !locationCache.containsKey(it) }
            // A result already in the cache is only reported when statusChanged returns true for
            // its new spots compared with the cached spots. Unchanged results are still written
            // into the cache below.
            val updatedValues = result.associateBy { entry -> entry.locationId }
                    .filterKeys { locationCache.containsKey(it) }
                    .filterValues { entry -> entry.chargingSpots.statusChanged(locationCache[entry.locationId]?.chargingSpots) }

            locationCache.putAll(newValues)
            locationCache.putAll(updatedValues)

            // Sorted with the nearest location first, measured from locationToSearch, so the cap
            // below keeps the closest ones.
            val cacheValues = locationCache.values
                    .sortedWith(object : Comparator<NearbyChargingLocation> {
                        override fun compare(o1: NearbyChargingLocation, o2: NearbyChargingLocation): Int {
                            return compareValues(
                                    LatLngUtils.distanceBetween(
                                            o1.geoLocation.asLatLng, locationToSearch),
                                    LatLngUtils.distanceBetween(
                                            o2.geoLocation.asLatLng, locationToSearch))
                        }
                    })

            // Everything beyond the closest MAX_CACHE_SIZE locations is dropped from the cache
            val finalToRemove = cacheValues.subList(min(MAX_CACHE_SIZE, cacheValues.size), cacheValues.size)
            // With 520 cached locations, indices 500 to 519 go into finalToRemove. Any of those
            // that were also updated are taken out of the update list.
            val finalToUpdate = cacheValues.filter { entry -> updatedValues.containsKey(entry.locationId) }
                    .toMutableList().also {
                        // Don't render updates for locations we're about to remove.
                        it.removeAll(finalToRemove)
                    }
            val finalToAdd = cacheValues.filter { entry -> newValues.containsKey(entry.locationId) }

            // The locations are evicted only after the add and update lists are built.
            // finalToRemove is a view on the sorted copy, so removing entries from the cache does
            // not change it.
            finalToRemove.forEach { locationsToRemove -> locationCache.remove(locationsToRemove.locationId) }

            emit(MapStationsState.StationsUpdate(
                    toAdd = finalToAdd.map { chargingLocation -> ChargingLocationUIModel.fromNearbyLocation(chargingLocation, resources) },
                    toUpdate = finalToUpdate.map { chargingLocation -> ChargingLocationUIModel.fromNearbyLocation(chargingLocation, resources) },
                    toRemove = finalToRemove))

            // The loop always breaks after its first pass that gets past the continue, so this
            // increment has no effect on any later request.
            currentPage = currentPage.inc()

            // Only the first non-empty page is loaded; no more paging.
            break
        }

        // Report everything that is currently cached
        emit(MapStationsState.Finished(locationCache.values.toList()))
    }

    /**
     * The page number becomes an offset: page 0 with limit 100 asks for items 0 to 99. The radius
     * is truncated to whole metres, so 23112.5 is sent as 23112.
     */
    private suspend fun loadPage(
            centerCoordinate : LatLng,
            radius : Double,
            searchFilter: SearchFilter,
            page : Int,
            limit: Int
    ): List<NearbyChargingLocation> {
        val request = SearchRequest(
                coordinate = Location(
                        centerCoordinate.latitude,
                        centerCoordinate.longitude),
                radius = radius.toInt(),
                offset = page * limit,
                limit = limit,
                searchFilter = searchFilter)
        Logger2.debug(this, "Searching $request")
        val result =
                    searchAndFindApi.searchNearby(request)

        return when (result) {
            is ApiResult.Success -> {
                result.data
            }
            is ApiResult.Failure -> {
                // A failure is not passed on to the caller. The caller sees it as an empty result.
                return emptyList()
            }
        }
    }

    /**
     * Returns true when the map is empty right after clearing. Because the map is concurrent,
     * another thread could insert an entry between the clear and the check.
     */
    override fun clearCache() : Boolean {
        locationCache.clear()
        return locationCache.isEmpty()
    }

    /**
     * The radii are in metres. MAX_CACHE_SIZE is a count of locations. The expansion factor is
     * applied once to the radius on each empty response.
     */
    companion object {
        private const val STATION_SEARCH_RADIUS_IN_METERS: Int = 5000
        private const val MAX_SEARCH_RADIUS_IN_METERS: Int = 200000
        private const val SEARCH_RADIUS_EXPANSION_FACTOR = 2.15
        private const val PAGE_SIZE = 100
        private const val MAX_CACHE_SIZE = 500
    }
}
