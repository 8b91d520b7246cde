package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] while the fragment's view is started; the name the charger screens use for
 * [collectOnLifecycle].
 */
fun <T> Fragment.collectWhenStarted(flow: Flow<T>, block: suspend (T) -> Unit) =
    collectOnLifecycle(flow, block = block)
