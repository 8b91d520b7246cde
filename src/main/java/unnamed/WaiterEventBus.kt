package unnamed

import kotlinx.coroutines.Waiter

private class WaiterEventBus(
    @JvmField val waiter: Waiter
) {
    /**
     * The string form names the wrapped waiter.
     */
    override fun toString(): String = "WaiterEB($waiter)"
}
