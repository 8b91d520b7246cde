/*
 * Iterates a group's children, wrapping an anchor child as a table view tied to the table version
 * read at construction, and a nested node as a source view whose path records that child's index.
 */
package unnamed

private class GroupIterator (
    private val table: GroupTable,
    private val parent: Int,
    private val group: GroupNode,
    private val path: NonInstantiableBase,
) : Iterator<TableGroup> {
    private var index = 0
    private val version = table.version()

    override fun next(): TableGroup {
        val child = group.children?.get(index++)
        return when (child) {
            is GroupAnchor -> TableGroupView(table, child.location(), version)
            is GroupNode -> SourceGroupView(table, parent, child, IndexedParentWrapper(path, index - 1))
            else -> ComposerChecks.runtimeError("Unexpected group information structure")
        }
    }

    override fun hasNext(): Boolean = group.children?.let { index < it.size } ?: false
}
