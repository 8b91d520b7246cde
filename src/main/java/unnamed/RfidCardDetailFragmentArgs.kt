/*
 * Navigation arguments for an RFID card detail screen, read from a Bundle.
 */
package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class RfidCardDetailFragmentArgs(

    val rfidCardId: String,

    val isModal: Boolean
) : NavArgs {


    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): RfidCardDetailFragmentArgs {
            // Set before any read so the bundle unparcels its values with this class's loader.
            bundle.classLoader = RfidCardDetailFragmentArgs::class.java.classLoader
            // The card id is required: both a missing key and a null value throw
            // IllegalArgumentException.
            if (!bundle.containsKey("rfid_card_id")) {
                throw IllegalArgumentException("Required argument \"rfid_card_id\" is missing and does not have an android:defaultValue")
            }
            val rfidCardId = bundle.getString("rfid_card_id") ?: throw IllegalArgumentException("Argument \"rfid_card_id\" is marked as non-null but was passed a null value.")
            // The key spellings differ: the id uses snake case and the flag camel case. isModal is
            // optional and is false when its key is absent.
            val isModal = if (bundle.containsKey("isModal")) {
                bundle.getBoolean("isModal")
            } else {
                false
            }
            return RfidCardDetailFragmentArgs(rfidCardId, isModal)
        }
    }
}
