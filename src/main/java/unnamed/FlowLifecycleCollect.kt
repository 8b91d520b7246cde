package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects this flow while the fragment's view is at least STARTED; collection stops with the
 * view and starts again, from scratch, when the view is started again.
 */
fun <T> Flow<T>.collectWithLifecycle(fragment: Fragment, action: suspend (T) -> Unit): Job =
    fragment.viewLifecycleOwner.lifecycleScope.launch {
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collect { action(it) }
        }
    }

/** [collectWithLifecycle] called from the fragment with the flow as argument. */
fun <T> Fragment.collectWithLifecycle(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    flow.collectWithLifecycle(this, action)

/** The same as [collectWithLifecycle]: collection follows the fragment's view. */
fun <T> Fragment.collectWithViewLifecycle(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    flow.collectWithLifecycle(this, action)

/** The same as [collectWithLifecycle], under the name the remote charge screen calls it by. */
fun <T> Fragment.collectWith(flow: Flow<T>, action: suspend (T) -> Unit): Job =
    flow.collectWithLifecycle(this, action)
