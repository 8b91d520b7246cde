package unnamed

import android.os.Build
import android.os.Bundle
import java.io.Serializable

/**
 * Typed reads of Bundle values.
 */
object BundleUtils {

    /**
     * The Serializable value under [key], or null when there is none of type [T].
     */
    inline fun <reified T : Serializable> serializable(bundle: Bundle, key: String): T? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            bundle.getSerializable(key, T::class.java)
        } else {
            @Suppress("DEPRECATION")
            bundle.getSerializable(key) as? T
        }
}
