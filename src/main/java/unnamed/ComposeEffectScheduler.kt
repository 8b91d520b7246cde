/*
 * Declares a scheduler contract with one method that queues an effect lambda, one that registers a
 * RememberObserver, and three that take an instance plus order, priority and after integers.
 */
package unnamed

import androidx.compose.runtime.RememberObserver

interface ComposeEffectScheduler {
    fun scheduleEffect(effect: () -> Unit)

    fun addInstance(instance: RememberObserver)

    fun addInstanceRelative(
        instance: RememberObserver,
        endRelativeOrder: Int,
        priority: Int,
        endRelativeAfter: Int
    )

    fun addNode(
        instance: StateListener2,
        endRelativeOrder: Int,
        priority: Int,
        endRelativeAfter: Int
    )

    fun addNodeRelative(
        instance: StateListener2,
        endRelativeOrder: Int,
        priority: Int,
        endRelativeAfter: Int
    )
}
