package unnamed

import android.content.ContextWrapper
import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

object OwnerResolver {
    /**
     * With no provider above, reads fall to NullOwnerProvider and yield null, so resolution moves
     * on to the view tree and then the contexts.
     */
    private val defaultOwner = compositionLocalOf<ComponentOwner?>(defaultFactory = NullOwnerProvider)

    // Provided owner first, then the view tree, then the first wrapping context that is an owner
    @Composable
    fun resolveOwner(): ComponentOwner? {
        return defaultOwner.current
            ?: ViewOwnerLookup.find(LocalView.current)
            ?: generateSequence(LocalContext.current) { ctx ->
                if (ctx is ContextWrapper) ctx.baseContext else null
            }.firstOrNull { it is ContextWrapper && it is ComponentOwner } as? ComponentOwner
    }
}
