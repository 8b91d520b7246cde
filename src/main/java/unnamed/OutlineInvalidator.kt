/*
 * Asks a View to recompute its outline, and always returns true.
 */
package unnamed

import android.view.View

internal object OutlineInvalidator {

    fun invalidate(view: View): Boolean {
        view.invalidateOutline()
        return true
    }
}
