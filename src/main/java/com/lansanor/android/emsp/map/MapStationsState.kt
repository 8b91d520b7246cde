/*
 * Models the states a map station search passes through: Idle before any result, Finished carrying
 * the fetched nearby locations, and StationsUpdate carrying a diff of markers to add, update and
 * remove. Finished and StationsUpdate compare by their lists' contents, so two states built from
 * equal lists are equal.
 */
package com.lansanor.android.emsp.map

import com.lansanor.android.emsp.model.ChargingLocationUIModel
import com.lansanor.android.emsp.network.api.search.models.NearbyChargingLocation

sealed class MapStationsState {

    object Idle : MapStationsState()

    class Finished(val stations: List<NearbyChargingLocation>) : MapStationsState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Finished) return false

            // List equality is element-wise and ordered, so the same stations in a different order
            // make the two states unequal.
            if (stations != other.stations) return false

            return true
        }

        override fun hashCode(): Int {
            return stations.hashCode()
        }

        override fun toString(): String {
            return "Finished(stations=$stations)"
        }
    }

    class StationsUpdate(
        val toAdd: List<ChargingLocationUIModel>,
        val toUpdate: List<ChargingLocationUIModel>,
        val toRemove: List<NearbyChargingLocation>
    ) : MapStationsState() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StationsUpdate) return false

            if (toAdd != other.toAdd) return false
            if (toUpdate != other.toUpdate) return false
            return toRemove == other.toRemove
        }

        override fun hashCode(): Int {
            // Fields are folded in a fixed order with multiplier 31; with three empty lists (hash
            // 1 each) this gives 1, then 32, then 993.
            var result = toAdd.hashCode()
            result = 31 * result + toUpdate.hashCode()
            result = 31 * result + toRemove.hashCode()
            return result
        }

        override fun toString(): String {
            return "StationsUpdate(toAdd=$toAdd, toUpdate=$toUpdate, toRemove=$toRemove)"
        }


    }
}
