package unnamed

fun FocusTargetNode.requestFocus() {
    // Goes through the owner's focus owner, so the node must be attached.
    requireOwner().focusOwner.requestFocus(this)
}
