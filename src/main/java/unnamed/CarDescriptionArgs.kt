package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the car description screen: [origin] is the [CarOrigin] value of the screen that
 * opened it, sent under the "source" key by the car directions.
 */
data class CarDescriptionArgs(
    val origin: String = "",
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CarDescriptionArgs {
            bundle.classLoader = CarDescriptionArgs::class.java.classLoader
            return CarDescriptionArgs(bundle.getString("source") ?: "")
        }
    }
}
