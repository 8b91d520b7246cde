/*
 * Turns a nearby charging location from the search API into a flat, serializable model that
 * screens can show without further lookups. The single factory derives every display value from
 * the location's charging spots, using the given Resources for localized strings. It works out
 * per-outlet-type availability groups, the map marker drawable, a status colour, the max power and
 * the EVSE id list. The private helpers hold no state and may be called in any order.
 */
package com.lansanor.android.emsp.model

import android.content.res.Resources
import androidx.annotation.DrawableRes
import com.lansanor.android.emsp.network.api.search.models.ChargingSpot
import com.lansanor.android.emsp.network.api.search.models.ChargingSpotFilter
import com.lansanor.android.emsp.network.api.search.models.Location
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation
import com.lansanor.android.emsp.network.api.search.models.Outlet
import com.lansanor.android.emsp.network.api.search.models.OutletStatus
import com.lansanor.android.emsp.network.api.search.models.OutletStatusFilter
import com.lansanor.android.emsp.network.api.search.models.getMaxPower
import com.lansanor.android.emsp.network.api.search.models.getTotalAvailableString
import com.lansanor.android.emsp.network.api.search.models.spotStateColor
import java.util.Date
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import unnamed.R
import unnamed.toSafeString

@Serializable
data class ChargingLocationUIModel(
    val locationId: String,
    val addressStreet: String,
    val addressCity: String,
    val addressCountry: String,
    val location: Location,
    @Contextual val lastUpdatedDate: Date,
    val visited: Boolean = false,
    val outletAvailabilities: List<OutletAvailabilityState>,
    val hasAvailableOutlets: Boolean,
    val minutesAway: String? = null,
    val evseId: List<String>,
    val maxPower: String,
    val totalAvailableOutletsIndicator: String,
    @DrawableRes
    val outletStateMarker: Int,
    @DrawableRes
    val spotStatus: Int,
    val premiumCpo: Boolean,
    val isSelectedPartners: Boolean,
    val isFavorite: Boolean = false
) {
    companion object {
        /**
         * Builds the outlet groups first because both outletAvailabilities and hasAvailableOutlets
         * come from that one list. lastUpdatedDate is set to the moment of conversion, and
         * minutesAway and visited start empty or false.
         */
        fun fromNearbyLocation(
            chargingLocation: NearbyChargingLocation,
            resources: Resources
        ): ChargingLocationUIModel {
            val stationAvailabilities = buildOutletAvailability(
                chargingSpots = chargingLocation.chargingSpots,
                resources = resources
            )
            return ChargingLocationUIModel(
                locationId = chargingLocation.locationId,
                addressStreet = chargingLocation.address.street.orEmpty(),
                addressCity = "${chargingLocation.address.zip.toSafeString()} ${chargingLocation.address.city}".trim(),
                addressCountry = chargingLocation.address.country.orEmpty(),
                location = chargingLocation.geoLocation,
                lastUpdatedDate = Date(),
                outletAvailabilities = stationAvailabilities,
                hasAvailableOutlets = stationAvailabilities.any { it.hasAvailableOutlets },
                minutesAway = null,
                evseId = collectEvseIds(chargingLocation.chargingSpots),
                maxPower = chargingLocation.chargingSpots.getMaxPower(resources),
                totalAvailableOutletsIndicator = chargingLocation.chargingSpots.getTotalAvailableString(
                    resources
                ),
                outletStateMarker = getStatusText(
                    chargingSpots = chargingLocation.chargingSpots,
                    isSelectedPartnersStation = chargingLocation.isSelectedPartnerStation,
                    isPremiumCpo = chargingLocation.cpoInfo.isPremium,
                    isFavorite = chargingLocation.isFavorite
                ),
                spotStatus = getSpotStateColor(chargingLocation.chargingSpots),
                premiumCpo = chargingLocation.cpoInfo.isPremium,
                isSelectedPartners = chargingLocation.isSelectedPartnerStation,
                isFavorite = chargingLocation.isFavorite
            )
        }

        /**
         * Status is stored per spot, so each outlet inherits its spot's status. For example, spot
         * A is available with two outlets of one type, and spot B is occupied with one outlet of
         * the same type. They form a single group of 3 pairs with 2 available.
         */
        private fun buildOutletAvailability(
            chargingSpots: List<ChargingSpot>,
            resources: Resources
        ): List<OutletAvailabilityState> {
            val allOutlets = chargingSpots.flatMap { spot ->
                spot.outlets.map { outlet -> outlet to spot.status }
            }
            // groupBy keeps the order in which each outlet type first appears, so the groups
            // follow the order of the spots and their outlets.
            return allOutlets.groupBy { (outlet, _) -> outlet.outletType }
                .map { (outletType, outlets) ->
                    OutletAvailabilityState(
                        outletType = outletType,
                        availableOutletsIndicator = outlets.availableOutletsText(resources),
                        power = outlets.formatMaxPower(),
                        hasAvailableOutlets = outlets.hasAvailableOutlets()
                    )
                }
        }

        /**
         * One id per spot in input order, with duplicates kept.
         */
        private fun collectEvseIds(chargingSpots: List<ChargingSpot>): List<String> =
            chargingSpots.map { it.evseId }

        // Picks the map marker drawable from favourite / partner state and spot availability.
        private fun getStatusText(
            chargingSpots: List<ChargingSpot>,
            isSelectedPartnersStation: Boolean,
            isPremiumCpo: Boolean,
            isFavorite: Boolean
        ): Int {
            // The `== true` treats a null predicate result as not matching.
            val isAnyAvailable =
                chargingSpots.any { ChargingSpotFilter.AVAILABLE.predicate(it) == true }
            val isAnyOutOfOrder =
                chargingSpots.any { ChargingSpotFilter.OUT_OF_ORDER.predicate(it) == true }
            // Favourite beats selected partner, which beats the plain marker, so a favourite
            // partner station gets the favourite marker.
            return when {
                isFavorite -> when {
                    // Disabled only when some spot is out of order and none is available. Spots
                    // [out of order, available] give the active marker. An empty spot list matches
                    // neither case and falls to occupied.
                    isAnyOutOfOrder && !isAnyAvailable -> R.drawable.location_favorite_marker_disabled
                    isAnyAvailable -> R.drawable.location_favorite_marker_active
                    else -> R.drawable.location_favorite_marker_occupied
                }

                isSelectedPartnersStation -> when {
                    isAnyOutOfOrder && !isAnyAvailable -> R.drawable.location_selected_partner_disabled
                    isAnyAvailable -> R.drawable.location_selected_partner_marker
                    else -> R.drawable.location_selected_partner_occupied
                }

                else -> when {
                    isAnyOutOfOrder && !isAnyAvailable -> R.drawable.location_marker_disabled
                    isAnyAvailable -> R.drawable.location_marker_active
                    else -> R.drawable.location_marker_occupied
                }
            }
        }

        private fun getSpotStateColor(chargingSpots: List<ChargingSpot>) =
            chargingSpots.spotStateColor()

        private fun formatAvailableOutlets(resources: Resources, available: String, outOf: String) =
            resources.getString(
                R.string.outlet_available_vs_all_template,
                available,
                outOf
            )

        /**
         * The template gets the count of available outlets and the group size as strings, for
         * example "2" and "3".
         */
        private fun List<Pair<Outlet, OutletStatus?>>.availableOutletsText(resources: Resources): String {
            val available = this.filter { OutletStatusFilter.AVAILABLE.getPredicate()(it.second) }
            return formatAvailableOutlets(
                resources, available.size.toString(), this.size.toString()
            )
        }

        private fun List<Pair<Outlet, OutletStatus?>>.hasAvailableOutlets(): Boolean {
            // Uses the same AVAILABLE predicate as availableOutletsText, so the flag is true
            // exactly when that text's available count is above zero.
            return this.any { OutletStatusFilter.AVAILABLE.getPredicate()(it.second) }
        }

        private fun List<Pair<Outlet, OutletStatus?>>.formatMaxPower(): String {
            // The highest power among the group's outlets sets the shown power. A group from groupBy is
            // never empty, so the 0 fallback covers only a missing power value.
            val power = this.mapNotNull { it.first.power }.maxOrNull() ?: 0
            // Integer division truncates: a maximum of 11500 gives "11 kW", and the 0 fallback
            // gives "0 kW".
            return "${power.div(1000)} ${"kW"}"
        }
    }
}
