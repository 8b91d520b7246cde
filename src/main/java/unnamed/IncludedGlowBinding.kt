package unnamed

import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Binding of the glow row that [DetailScreenBinding] includes; it binds the included layout's root.
 */
class IncludedGlowBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(rootView: View): IncludedGlowBinding = IncludedGlowBinding(rootView)
    }
}
