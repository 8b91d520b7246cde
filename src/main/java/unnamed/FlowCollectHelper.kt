package unnamed

import androidx.fragment.app.Fragment
import kotlinx.coroutines.flow.Flow

/**
 * The flow collection helpers under the names the screens call them by: each collects for as
 * long as the fragment's view exists.
 */
object FlowCollectHelper {
    fun <T> collectIn(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) = fragment.collectIn(flow, block)

    fun <T> collectFlow(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) = fragment.collectFlow(flow, block)

    fun <T> collect(fragment: Fragment, flow: Flow<T>, block: (T) -> Unit) = fragment.collectFlow(flow, block)
}
