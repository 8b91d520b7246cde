/*
 * Rebuilds the statistics screen's arguments from a navigation bundle, failing when the charger id
 * is absent.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * The statistics screen's argument: the charger whose statistics are shown, as
 * ChargeAtHomeHistoryDirections.toChargeAtHomeStatistics puts it.
 */
data class ChargeAtHomeStatisticsFragmentArgs(
    val chargerId: ChargerId
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): ChargeAtHomeStatisticsFragmentArgs {
            // Set before reading, so the bundle can rebuild the ChargerId class with the app's
            // class loader.
            bundle.setClassLoader(ChargeAtHomeStatisticsFragmentArgs::class.java.classLoader)
            // A missing or null entry throws IllegalArgumentException; an entry of another type
            // fails the cast.
            val chargerId = bundle.get("chargerId") as ChargerId?
                ?: throw IllegalArgumentException("Required argument \"chargerId\" is missing")
            return ChargeAtHomeStatisticsFragmentArgs(chargerId)
        }
    }
}
