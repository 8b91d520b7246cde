package unnamed

import android.transition.TransitionManager
import android.view.ViewGroup

/**
 * Animated layout changes.
 */
object LayoutTransitions {
    /**
     * Animates the changes made to [sceneRoot] and its children from now until the next frame.
     */
    fun begin(sceneRoot: ViewGroup) {
        TransitionManager.beginDelayedTransition(sceneRoot)
    }
}
