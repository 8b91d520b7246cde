package unnamed

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the vehicle connection wizard: [source] is the [CarOrigin] value of the screen that
 * opened it, sent under the "source" key like the other car directions.
 */
data class VcfWizardFragmentArgs(
    val source: String = "",
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VcfWizardFragmentArgs {
            bundle.classLoader = VcfWizardFragmentArgs::class.java.classLoader
            return VcfWizardFragmentArgs(bundle.getString("source") ?: "")
        }
    }
}
