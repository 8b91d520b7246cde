/*
 * Each time its scope is attached, this ScopedModifier reads the current WindowInsetsModifierLocal
 * value and calls block only when that value differs from the last one it saw.
 */
package unnamed

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.modifier.ModifierLocalReadScope

/**
 * Calls [block] whenever the [WindowInsets] read from [WindowInsetsModifierLocal] changes.
 */
private class CompositionLocalObserver(private val block: (WindowInsets) -> Unit) : ScopedModifier {

    /**
     * Two observers are equal only when they hold the very same block instance, and hashCode
     * follows block to match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is CompositionLocalObserver) return false

        return other.block === this.block
    }

    override fun hashCode() = block.hashCode()

    private var lastValue: WindowInsets? = null

    override fun onScopeAttached(scope: ModifierLocalReadScope) {
        with(scope) {
            val value = WindowInsetsModifierLocal.current
            if (value != lastValue) {
                lastValue = value
                block(value)
            }
        }
    }
}
