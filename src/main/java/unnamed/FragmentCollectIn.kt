package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * Collects [flow] while the fragment's view is started, like [collectOnLifecycle]; call it from
 * onViewCreated. Values reach the views after their saved state is restored, so a value that
 * changed while the screen was on the back stack is not overwritten by the restored text.
 */
fun <T> Fragment.collectIn(flow: Flow<T>, block: (T) -> Unit) {
    collectOnLifecycle(flow) { block(it) }
}

/**
 * Collects [flow] while the view of [fragment] is started; see [Fragment.collectIn].
 */
@JvmName("collectInFragment")
fun <T> collectIn(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) {
    fragment.collectIn(flow, block)
}
