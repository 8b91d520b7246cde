package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the location wizard (the name its fragment reads them under): the charger
 * whose location is picked.
 */
data class LocationWizardViewModel(
    val chargerId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LocationWizardViewModel {
            bundle.classLoader = LocationWizardViewModel::class.java.classLoader
            val chargerId = requireNotNull(bundle.getString("chargerId")) {
                "Required argument \"chargerId\" is missing"
            }
            return LocationWizardViewModel(chargerId)
        }
    }
}
