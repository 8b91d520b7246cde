package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the pairing error dialog, read with navArgs: whether the dialog shows
 * its second description.
 */
class PairChargerViewModel(
    private val showSecondDescription: Boolean = false,
) : NavArgs {

    fun shouldShowSecondDescription(): Boolean = showSecondDescription

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairChargerViewModel =
            PairChargerViewModel(bundle.getBoolean("showSecondDescription", false))
    }
}
