package unnamed

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/**
 * Collects [flow] into [fn] for as long as the fragment's view exists; call it from onViewCreated.
 * [fn] may suspend (a view model setter, say).
 */
fun <T> Fragment.collect(flow: Flow<T>, fn: suspend (T) -> Unit) {
    viewLifecycleOwner.lifecycleScope.launch {
        flow.collect { fn(it) }
    }
}
