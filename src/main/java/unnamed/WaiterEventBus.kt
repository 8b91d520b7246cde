/*
 * Wraps a Waiter in a private holder whose string form names it.
 */
package unnamed

private class WaiterEventBus(
    @JvmField val waiter: Waiter
) {
    override fun toString(): String = "WaiterEB($waiter)"
}
