/*
 * Applies UndoStack's list edits to the children of the current UiNode. A reset clears the root's
 * children instead.
 */
package unnamed

class ObservableListAdapter(root: UiNode) :
    UndoStack<UiNode>(root) {
    override fun removeRange(index: Int, count: Int) {
        current.removeChildren(index, count)
    }

    override fun insertAt(index: Int, instance: UiNode) {
        current.insertChild(index, instance)
    }

    override fun onRemoved(index: Int, instance: UiNode) {
    }

    override fun onEndChanges() {
        super.onEndChanges()
        // After the base class finishes, the root's owner, if there is one, is told that the
        // changes have been applied.
        root.owner?.onEndApplyChanges()
    }

    override fun onReset() {
        root.removeAllChildren()
    }

    override fun moveRange(from: Int, to: Int, count: Int) {
        current.moveChildren(from, to, count)
    }
}
