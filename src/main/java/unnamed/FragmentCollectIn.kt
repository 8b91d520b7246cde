package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] for as long as the fragment's view exists, like [collectFlow]; call it from
 * onViewCreated.
 */
fun <T> Fragment.collectIn(flow: Flow<T>, block: (T) -> Unit) {
    collectFlow(flow, block)
}

/**
 * Collects [flow] for as long as the view of [fragment] exists; see [Fragment.collectIn].
 */
@JvmName("collectInFragment")
fun <T> collectIn(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) {
    fragment.collectFlow(flow, block)
}
