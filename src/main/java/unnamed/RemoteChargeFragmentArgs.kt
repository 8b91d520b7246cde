package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the remote charge screen as the map and the QR scanner send them
 * (MapDirections.remoteCharge): the location, the chosen EVSE under "selectedEVSEId", and whether
 * the caller knows the user to be logged in.
 */
data class RemoteChargeFragmentArgs(
    val locationId: String,
    val evseId: String? = null,
    val isLoggedIn: Boolean = false,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RemoteChargeFragmentArgs = RemoteChargeFragmentArgs(
            locationId = requireNotNull(bundle.getString("locationId")) { "Argument \"locationId\" is missing" },
            evseId = bundle.getString("selectedEVSEId"),
            isLoggedIn = bundle.getBoolean("isLoggedIn"),
        )
    }
}
