package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

data class NewCardFragmentArgs(

    val pairWithSubscription: Boolean = false
) : NavArgs {

    /** The new card screen's name of [pairWithSubscription]: the flow goes on after the card is added. */
    fun continueFlow(): Boolean = pairWithSubscription

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): NewCardFragmentArgs {
            // The class loader is set before reading so bundled classes can be resolved.
            bundle.classLoader = NewCardFragmentArgs::class.java.classLoader
            val pairWithSubscription: Boolean
            // A missing key falls back to false, the same as the constructor default.
            pairWithSubscription = if (bundle.containsKey("pairWithSubscription")) {
                bundle.getBoolean("pairWithSubscription")
            } else {
                false
            }
            return NewCardFragmentArgs(pairWithSubscription)
        }
    }
}
