/*
 * Adapts an ItemList to ExpandableList as a list that never expands.
 */
package unnamed

internal class ListWrapper(override val list: ItemList) : ExpandableList {
    override val isExpandable: Boolean
        get() = false

    override fun toString(): String {
        return super.toString()
    }
}
