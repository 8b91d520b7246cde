/*
 * Holds the navigation arguments for the history details screen, read from a Bundle. fromBundle
 * sets the Bundle's class loader first. It yields a null historyRecordId when the key is absent,
 * and a key that is present with a null value also gives null.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class HistoryDetailsFragmentArgs(
    val historyRecordId: String? = null
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("DEPRECATION")
        fun fromBundle(bundle: Bundle): HistoryDetailsFragmentArgs {
            bundle.setClassLoader(HistoryDetailsFragmentArgs::class.java.classLoader)
            val __historyRecordId : String? = if (bundle.containsKey("historyRecordId")) {
                bundle.getString("historyRecordId")
            } else {
                null
            }

            return HistoryDetailsFragmentArgs(
                historyRecordId = __historyRecordId
            )
        }
    }
}
