/*
 * Keeps a tree of composition anchors, where each child is either an Anchor or a nested GroupNode.
 * New anchors go either at the end of the deepest last group or in front of the child holding a
 * predecessor's anchor. removeAnchor prunes groups that become empty.
 */
package unnamed

import androidx.compose.runtime.Anchor
import androidx.compose.runtime.SlotWriter

class GroupNode {
    var groupKey = 0
        private set
    private var isNode = false
    var children: ArrayList<Any>? = null
        private set

    private fun addChild(group: Any) {
        val children = children ?: ArrayList()
        this.children = children
        children.add(group)
    }

    private fun containsAnchor(anchor: Anchor): Boolean {
        val c = children ?: return false
        var i = 0
        while (i < c.size) {
            val child = c[i]
            if (child == anchor) return true
            if (child is GroupNode && child.containsAnchor(anchor)) {
                return true
            }
            i++
        }
        return false
    }

    /**
     * Follows the last child group at each level and returns this node when it has no child group.
     */
    private fun innermostGroup(): GroupNode {
        val lastGroup = children?.lastOrNull { it is GroupNode && !it.isNode }
        return if (lastGroup != null) (lastGroup as GroupNode).innermostGroup() else this
    }

    fun insertGroup(
        writer: SlotWriter,
        predecessor: Int,
        group: Int
    ) {
        val children = children ?: ArrayList<Any>().also { children = it }
        var index = 0
        // The index stays 0 when the predecessor is negative, has no anchor or is not found,
        // because indexOfFirst's -1 is raised to 0.
        if (predecessor >= 0) {
            writer.anchorAt(predecessor)?.let { anchor ->
                // Position of the child that holds the predecessor's anchor
                index = children.indexOfFirst {
                    it == anchor || (it is GroupNode && it.containsAnchor(anchor))
                }.coerceAtLeast(0)
            }
        }
        children.add(index, writer.anchorOfGroup(group))
    }

    fun removeAnchor(anchor: Anchor): Boolean {
        val c = children
        if (c != null) {
            var i = c.lastIndex
            // Walks backwards so that removeAt never shifts an unvisited index. For [A, G[B]],
            // removing B empties G, G reports false and is dropped, leaving [A].
            while (i >= 0) {
                when (val child = c[i]) {
                    is Anchor -> if (child == anchor) c.removeAt(i)
                    is GroupNode -> if (!child.removeAnchor(anchor)) c.removeAt(i)
                }
                i--
            }
            // An emptied list is reset to null and reported as false, while a node that started
            // with no children reports true.
            if (c.isEmpty()) {
                children = null
                return false
            }
        }
        return true
    }

    fun addGroupFromTable(
        table: SlotTable,
        group: Int
    ) {
        innermostGroup().addChild(table.anchorOfGroup(group))
    }

    fun addGroup(
        writer: SlotWriter,
        group: Int
    ) {
        innermostGroup().addChild(writer.anchorOfGroup(group))
    }
}
