package unnamed

import android.view.View

/**
 * Provides a view of type [T].
 */
internal interface ViewProvider<T : View> : ViewContract {
    /**
     * Each provider exposes exactly one view, typed as T.
     */
    val view: T
}
