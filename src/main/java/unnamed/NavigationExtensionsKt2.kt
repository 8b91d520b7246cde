/*
 * Moving forward invalidates the nodeKind(2) node; moving back requests an owner-node update.
 */
package unnamed

fun NodeHost.navigateToSecondStep() {
    requireNodeOfKind(nodeKind(2)).invalidate()
}

fun NodeHost.navigateBack() {
    requireOwnerNode().requestUpdate()
}
