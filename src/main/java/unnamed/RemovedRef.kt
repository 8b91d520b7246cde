package unnamed

/**
 * Wraps a node to mark it as removed; toString shows the wrapped node.
 */
private class RemovedRef(@JvmField val ref: LinkedNode) {
    override fun toString(): String = "Removed[$ref]"
}
