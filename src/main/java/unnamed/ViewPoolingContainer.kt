package unnamed

import android.annotation.SuppressLint
import android.view.View
import androidx.core.view.ancestors

/**
 * Reads and writes of the container flag must both use this key to match.
 */
private val isPoolingContainerKey = PoolingContainerKeys.isPoolingContainerTag

private val listenerHolderKey = PoolingContainerKeys.listenerHolderTag

/**
 * Whether this [View] is marked as a pooling container.
 */
val View.isPoolingContainer: Boolean
    get() = getTag(isPoolingContainerKey) as? Boolean ?: false

/**
 * Returns true if any ancestor of this [View] is marked as a pooling container.
 */
fun View.isWithinPoolingContainer(): Boolean =
    ancestors
        .any { it is View && it.isPoolingContainer }

private fun View.poolingContainerListenerHolder(): PoolingContainerListenerHolder {
    // The holder is created and stored in the tag on first use, so even a remove call on a fresh
    // view adds an empty holder. A tag of another type makes the cast throw.
    return getTag(listenerHolderKey) as PoolingContainerListenerHolder?
        ?: PoolingContainerListenerHolder().also { setTag(listenerHolderKey, it) }
}

/**
 * Adds a [listener] to the listener holder of this [View].
 *
 * Listeners can be removed again via [removePoolingContainerListener]. To immediately remove
 * all listeners attached to a given view, its tag with [listenerHolderKey] can be unset.
 */
@SuppressLint("ExecutorRegistration")
fun View.addPoolingContainerListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder().addListener(listener)
}

/**
 * Removes a [listener] previously added with [addPoolingContainerListener].
 */
@SuppressLint("ExecutorRegistration")
fun View.removePoolingContainerListener(listener: PoolingContainerListener) {
    poolingContainerListenerHolder().removeListener(listener)
}
