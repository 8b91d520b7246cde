/*
 * Walks consecutive groups of a GroupTable from index up to end, advancing each step by the
 * current group's size. The table version is captured at construction and checked on every next
 * call. Creating the iterator while the table is writing throws.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class SlotTableGroupIterator(
    private val table: GroupTable,
    private var index: Int,
    private val end: Int
) : Iterator<GroupNode> {
    private val version: Int = table.version

    init {
        if (table.isWriting) {
            throw ConcurrentModificationException()
        }
    }

    override fun next(): GroupNode {
        verifyVersion()
        val group = index
        val start = index
        index += table.groups.groupSize(group)
        return TableGroup(table, start, version)
    }

    override fun hasNext(): Boolean = index < end

    private fun verifyVersion() {
        if (table.version != version) throw ConcurrentModificationException()
    }
}
