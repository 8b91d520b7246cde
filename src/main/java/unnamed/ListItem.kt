/*
 * Defines the two row kinds of a list: an EVSE row holding a station id, an EVSE id, its status
 * and three authorization flags, and a connector row holding power and outlet type. Both are plain
 * classes with hand-written equals, hashCode and toString over every constructor property, so
 * instances act as values in comparisons and hashed collections.
 */
package unnamed

import com.lansanor.android.emsp.network.api.chargeAtHome.models.StationId

/**
 * Being sealed, its subclasses are fixed, so a when over ListItem that covers both needs no else
 * branch.
 */
sealed class ListItem {
    class EVSEListItem(
        val locationId: StationId,
        val evseId: String,
        val status: LocationDetails.ChargingSpot.ChargingSpotStatus,
        val isAuthorizationModeUnknown: Boolean,
        val hasAppAuthorizationMode: Boolean,
        val hasPlugAndCharge: Boolean,
    ) : ListItem() {
        /**
         * Compares all six properties and returns false at the first mismatch; a property added
         * here must also go into hashCode so equal items keep equal hashes.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EVSEListItem) return false

            if (locationId != other.locationId) return false
            if (evseId != other.evseId) return false
            if (status != other.status) return false
            if (isAuthorizationModeUnknown != other.isAuthorizationModeUnknown) return false
            if (hasAppAuthorizationMode != other.hasAppAuthorizationMode) return false
            return hasPlugAndCharge == other.hasPlugAndCharge
        }

        override fun hashCode(): Int {
            var result = locationId.hashCode()
            result = 31 * result + evseId.hashCode()
            result = 31 * result + status.hashCode()
            result = 31 * result + isAuthorizationModeUnknown.hashCode()
            result = 31 * result + hasAppAuthorizationMode.hashCode()
            result = 31 * result + hasPlugAndCharge.hashCode()
            return result
        }

        override fun toString(): String {
            return "EVSEListItem(locationId=$locationId, evseId=$evseId, status=$status, isAuthorizationModeUnknown=$isAuthorizationModeUnknown, hasAppAuthorizationMode=$hasAppAuthorizationMode, hasPlugAndCharge=$hasPlugAndCharge)"
        }
    }

    class ConnectorTypeListItem(
        val powerInKWh: Int,
        val outletType: LocationDetails.ChargingSpot.ConnectorType,
    ) : ListItem() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ConnectorTypeListItem) return false

            if (powerInKWh != other.powerInKWh) return false

            return outletType == other.outletType
        }

        override fun hashCode(): Int {
            // Example: powerInKWh 22 with outlet hash h gives 31 * 22 + h = 682 + h; Int
            // arithmetic wraps on overflow.
            var result = powerInKWh.hashCode()
            result = 31 * result + outletType.hashCode()
            return result
        }

        override fun toString(): String {
            return "ConnectorTypeListItem(powerInKWh=$powerInKWh, outletType=$outletType)"
        }
    }
}
