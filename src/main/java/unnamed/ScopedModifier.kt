package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.modifier.ModifierLocalReadScope as ModifierScope

/**
 * A Modifier element told through onScopeAttached which ModifierScope it is attached to.
 */
interface ScopedModifier : Modifier.Element {
  fun onScopeAttached(scope: ModifierScope)
}
