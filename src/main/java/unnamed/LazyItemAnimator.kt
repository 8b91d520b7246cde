/*
 * Adds an item animation element to a Modifier when any spec is given, and keeps a width and
 * height in Compose int state, starting at Int.MAX_VALUE until setSize runs.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutAnimateItemElement
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.ui.Modifier

class LazyItemAnimator : t95 {
    private var widthPlacement = mutableIntStateOf(Int.MAX_VALUE)
    private var heightPlacement = mutableIntStateOf(Int.MAX_VALUE)
    override fun Modifier.a(
        fadeInSpec: ll3<Float>?,
        placementSpec: ll3<pt4>?,
        fadeOutSpec: ll3<Float>?
    ): Modifier {
        // With all three specs null, the modifier is returned unchanged and no animation element
        // is added.
        return if (fadeInSpec != null ||
            placementSpec != null || fadeOutSpec != null
        ) {
            this.then(
                LazyLayoutAnimateItemElement(
                    fadeInSpec,
                    placementSpec,
                    fadeOutSpec
                )
            )
        } else {
            this
        }
    }

    fun setSize(width: Int, height: Int) {
        widthPlacement.intValue = width
        heightPlacement.intValue = height
    }
}
