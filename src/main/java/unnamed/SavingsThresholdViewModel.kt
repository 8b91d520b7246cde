package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * The arguments of the savings threshold screen (the name its fragment reads them under): the
 * charger whose savings threshold is set.
 */
data class SavingsThresholdViewModel(
    val chargerId: String,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SavingsThresholdViewModel {
            bundle.classLoader = SavingsThresholdViewModel::class.java.classLoader
            val chargerId = requireNotNull(bundle.getString("chargerId")) {
                "Required argument \"chargerId\" is missing"
            }
            return SavingsThresholdViewModel(chargerId)
        }
    }
}
