package unnamed

/**
 * Dispatches through the node's [dragStartedNotifier] result, only while the node is attached.
 *
 * @param drawNode DrawNode to inform.
 */
internal fun notifyDragStarted(drawNode: DrawNode) {
    // A detached node is not notified. The search goes only one level deep.
    if (drawNode.requireBinderLocalNode().isAttached) {
        dragStartedNotifier(
            predicateNode = drawNode,
            maxSearchDepth = searchDepth(1)
        ).dispatch()
    }
}
