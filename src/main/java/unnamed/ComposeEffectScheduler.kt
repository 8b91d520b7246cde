package unnamed

/**
 * The relative variants take an order, a priority and an after value alongside the instance.
 */
interface ComposeEffectScheduler {
    fun scheduleEffect(effect: () -> Unit)

    fun addInstance(instance: Lifecycle)

    fun addInstanceRelative(
        instance: Lifecycle,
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
