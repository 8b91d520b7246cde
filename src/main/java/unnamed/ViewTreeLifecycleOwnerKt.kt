/*
 * Keeps a LifecycleOwner in a view tag and finds it again by walking up the parents.
 */
package unnamed

import android.view.View
import androidx.lifecycle.LifecycleOwner

fun View.findViewTreeLifecycleOwner(): LifecycleOwner? {
    // Checks this view first, then each parent, and stops at the first non-View parent.
    return generateSequence(this) { view ->
        view.parent as? View
    }.mapNotNull { view ->
        view.getTag(ViewTreeTags.lifecycleOwner) as? LifecycleOwner
    }.firstOrNull()
}

fun View.setViewTreeLifecycleOwner(lifecycleOwner: LifecycleOwner?) {
    // Passing null clears the owner from this view.
    setTag(ViewTreeTags.lifecycleOwner, lifecycleOwner)
}
