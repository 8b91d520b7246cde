package unnamed

import androidx.compose.ui.Modifier

class PointerHitTester(private val rootCoordinates: LayoutCoordinates) {
    private val pointerTracker = HitPathTracker()
    /**
     * Initial capacity 10. It is cleared on every dispatchPointers call, so it only holds nodes
     * from the latest call.
     */
    private val pointerToNodes = LongKeyedMap<HitNodeList<PointerInputNode>>(10)

    private fun addHitNodes(
        pointerId: Long,
        hitNodes: HitNodeList<PointerInputNode>
    ) {
        pointerTracker.add(pointerId, hitNodes)
    }

    fun dispatchPointers(
        pointerId: Long,
        pointerInputNodes: List<Modifier.Node>,
        prunePointerIdsAndChangesNotInNodesList: Boolean
    ) {
        var parentNode: HitPathTracker = pointerTracker

        var shouldReuse = true

        // Start out with no pointer node bookkeeping
        pointerToNodes.clear()

        for (i in pointerInputNodes.indices) {
            val modifierNode = pointerInputNodes[i]
            // Matching follows the existing tree only until the first mismatch. After a new node
            // is created, shouldReuse stays false, so every deeper node becomes a fresh child.
            val found = if (shouldReuse) parentNode.childNodes.firstOrNull { it.modifierNode == modifierNode } else null
            if (found != null) {
                // Same node at this spot. Reuse it!
                parentNode = found.apply {
                    resetState()
                    pointerIds += pointerId
                    pointerToNodes.getOrPut(pointerId) { HitNodeList() }.add(this)
                }
            } else {
                // Got a spot with a different node. Laying a new trail!
                val newNode = PointerInputNode(modifierNode).apply {
                    pointerIds += pointerId
                    pointerToNodes.getOrPut(pointerId) { HitNodeList() }.add(this)
                }
                parentNode.childNodes.add(newNode)
                shouldReuse = false
                parentNode = newNode
            }
        }
        // The collected per-pointer node lists reach the tracker only when pruning is requested;
        // otherwise they are discarded.
        if (prunePointerIdsAndChangesNotInNodesList) {
            pointerToNodes.forEach { key, value ->
                addHitNodes(key, value)
            }
        }
    }

    fun reset() {
        pointerTracker.reset()
    }

    fun dispatchEvent(
        internalPointerEvent: InternalPointerEvent,
        isInBounds: Boolean
    ): Boolean {
        val dispatchChain = pointerTracker.dispatchInitialPass(
            internalPointerEvent.getPointerEventId(),
            rootCoordinates,
            internalPointerEvent,
            isInBounds
        )

        // A false initial pass skips both the final and main passes.
        if (!dispatchChain) return false

        val dispatchFinal = pointerTracker.dispatchFinalPass(
            internalPointerEvent.getPointerEventId(),
            rootCoordinates,
            internalPointerEvent,
            isInBounds
        )

        // Computed before the return, so the main pass runs even when the final pass already
        // returned true.
        val consumeEvents = pointerTracker.dispatchMainPass(internalPointerEvent)

        return consumeEvents || dispatchFinal
    }

    fun release() {
        pointerTracker.clear()
        reset()
    }

    fun cancelAll() {
        pointerTracker.cancelAll()
    }
}
