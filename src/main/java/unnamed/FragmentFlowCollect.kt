package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] for as long as the fragment's view exists; call it from onViewCreated. A value that
 * arrives while the view is being torn down is dropped, as the screens' blocks read the view's bindings.
 */
fun <T> Fragment.collectFlow(flow: Flow<T>, block: (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.collectFlow(flow) { if (view != null) block(it) }
}

/**
 * Collects [flow] while the fragment's view is at least started: collection stops when the view
 * stops and starts again (from the flow's current state) when it is started again.
 */
fun <T> Fragment.collectOnLifecycle(
    flow: Flow<T>,
    state: Lifecycle.State = Lifecycle.State.STARTED,
    block: suspend (T) -> Unit
) {
    val owner = viewLifecycleOwner
    owner.lifecycleScope.launch {
        owner.repeatOnLifecycle(state) {
            flow.collect { block(it) }
        }
    }
}

/** [collectOnLifecycle] while the view is started, with [block] given as a function reference. */
fun <T> Fragment.collectOnLifecycle(flow: Flow<T>, block: suspend (T) -> Unit) =
    collectOnLifecycle(flow, Lifecycle.State.STARTED, block)

/**
 * [Fragment.collectFlow] with the fragment passed as the first argument (its own JVM name, as the
 * extension compiles to the same signature).
 */
@JvmName("collectFlowOf")
fun <T> collectFlow(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) {
    fragment.collectFlow(flow, block)
}
