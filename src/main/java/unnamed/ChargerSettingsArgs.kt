package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs
import com.lansanor.android.emsp.network.api.chargeAtHome.models.ChargerId

/**
 * Arguments of the charger settings screen: the charger whose settings are shown, under the
 * "chargerId" key that ChargerDirections.toChargerSettings writes.
 */
data class ChargerSettingsArgs(
    val chargerId: ChargerId
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChargerSettingsArgs {
            bundle.setClassLoader(ChargerSettingsArgs::class.java.classLoader)
            val chargerId = bundle.get("chargerId") as ChargerId?
                ?: throw IllegalArgumentException("Required argument \"chargerId\" is missing or null.")
            return ChargerSettingsArgs(chargerId)
        }
    }
}
