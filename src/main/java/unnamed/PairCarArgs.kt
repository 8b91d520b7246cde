package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the VIN pairing screen: [scenario] is the [CarOrigin] value of the screen that
 * opened it, sent under the "source" key like the other car directions.
 */
data class PairCarArgs(
    val scenario: String = "",
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PairCarArgs {
            bundle.classLoader = PairCarArgs::class.java.classLoader
            return PairCarArgs(bundle.getString("source") ?: "")
        }
    }
}
