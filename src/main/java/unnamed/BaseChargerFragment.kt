package unnamed

import android.os.Bundle
import android.view.View
import androidx.annotation.DimenRes
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment

/**
 * Base of the app's screens: a Fragment whose view is inflated from [layoutId]. Screens that
 * build their view in onCreateView leave the id at 0.
 */
open class BaseChargerFragment(@LayoutRes layoutId: Int = 0) : Fragment(layoutId) {

    /** Bottom padding of the screen's content, so it clears the bottom navigation; 0 for none. */
    @DimenRes
    open val contentPaddingRes: Int = 0

    /** How the screen is counted by the screen tracking; null for none. */
    open val screenTracker: ScreenTracker? = null

    /** How the screen wants the status bar drawn; null keeps the activity's. */
    open val screenAppearance: ScreenAppearance.Config? = null

    private var viewInsetsController: InsetsController? = null

    /** The system bar insets of the screen's view, followed from the first use on; a new view gets its own. */
    val insetsController: InsetsController
        get() = viewInsetsController ?: InsetsController().also { it.attach(requireView()); viewInsetsController = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (contentPaddingRes != 0) {
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                resources.getDimensionPixelSize(contentPaddingRes),
            )
        }
        screenAppearance?.statusBarColorAttr?.takeIf { it != 0 }?.let { attr ->
            requireActivity().window.statusBarColor = requireContext().resolveColor(attr)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewInsetsController = null
    }
}
