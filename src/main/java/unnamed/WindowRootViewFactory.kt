/*
 * Creates recomposers for window root views through a single-method factory, and the default
 * factory uses Compose's lifecycle-aware window recomposer.
 */
package unnamed

import android.view.View
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.createLifecycleAwareWindowRecomposer

internal fun interface WindowRootViewFactory {

    fun create(windowRootView: View): Recomposer?

    companion object {
        // This shared default instance is what callers use unless they supply their own lambda.
        val factory = WindowRootViewFactory { windowRootView ->
            createView(windowRootView)
        }

        // The opt-in is limited to this private helper, so the public factory carries no
        // experimental annotation.
        @OptIn(ExperimentalComposeUiApi::class)
        private fun createView(windowRootView: View): Recomposer? =
            windowRootView.createLifecycleAwareWindowRecomposer()
    }
}
