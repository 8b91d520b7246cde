/*
 * Supplies the current SelectionManager through a composition local that defaults to null, plus a
 * check for a selected id that accepts null.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf

internal object SelectionUtils {
    object NullSelectionSupplier : () -> SelectionManager? {
        override fun invoke(): SelectionManager? {
            return null
        }
    }

    private val sharedSelectionState = compositionLocalOf(defaultFactory = NullSelectionSupplier)
    val selectionCache: ProvidableCompositionLocal<SelectionManager?> get() = sharedSelectionState

    fun isSelected(selectionManager: SelectionManager?, selectableId: Long): Boolean {
        // Without a manager, the id counts as not selected.
        return selectionManager?.selectables?.contains(selectableId) ?: false
    }
}
