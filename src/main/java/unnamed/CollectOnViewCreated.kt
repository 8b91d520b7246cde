package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] for as long as the fragment's view lives; the name the history filter sheets use
 * for [collectInFragment]. Call it from onViewCreated or later.
 */
fun <T> Fragment.collectOnViewCreated(flow: Flow<T>, block: suspend (T) -> Unit) =
    collectInFragment(flow, block)
