/*
 * Provides a WindowInsets whose values can be swapped while the app runs. The current insets sit
 * in Compose state, and every side getter reads that state. Any composition or layout that reads
 * these sides is therefore invalidated when insets is reassigned. By default all four sides are
 * zero.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

class WindowInsetsHolder(initialInsets: WindowInsets = WindowInsets(0, 0, 0, 0)): WindowInsets {
    /**
     * Keeping the insets in state rather than a plain field is what lets Compose track each read
     * in the getters below.
     */
    private val insetsState = mutableStateOf(initialInsets)

    var insets: WindowInsets
        get() = insetsState.value
        set(value) {
            insetsState.value = value
        }

    /**
     * Each override forwards to whatever insets are current at the moment it is called, so a
     * layout pass always sees the latest value.
     */
    override fun getTop(density: Density): Int {
        return insets.getTop(density)
    }

    override fun getLeft(density: Density, layoutDirection: LayoutDirection): Int {
        return insets.getLeft(density, layoutDirection)
    }

    override fun getBottom(density: Density): Int {
        return insets.getBottom(density)
    }

    override fun getRight(density: Density, layoutDirection: LayoutDirection): Int {
        return insets.getRight(density, layoutDirection)
    }
}
