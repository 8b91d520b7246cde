package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalReadScope

/**
 * A Modifier element told through onScopeAttached which ModifierLocalReadScope it is attached to.
 */
interface ScopedModifier : Modifier.Element {
  fun onScopeAttached(scope: ModifierLocalReadScope)
}
