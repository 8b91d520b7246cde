package unnamed

/**
 * Creates a new semantics node from the first semantics modifier node in the node chain of
 * [layoutNode].
 *
 * @param layoutNode the layout node for which to return the semantics node.
 * @param mergingEnabled whether the to-be-created node is the root of a semantics sub-tree
 *   with merging enabled.
 */
internal fun createSemanticsNode(
    layoutNode: n85,
    mergingEnabled: Boolean,
): w49 {
    // Walks the chain from k() through U1(), looking for the first u49. br6.c skips the walk
    // entirely when no node in the chain carries the mask bit.
    val nodes = layoutNode.j0()
    val mask = fr6.a(8)
    var found: d46.c? = null
    if ((br6.c(nodes) and mask) != 0) {
        var node: d46.c? = nodes.k()
        search@ while (node != null) {
            if ((node.Y1() and mask) != 0) {
                var current: d46.c? = node
                var stack: sj6<d46.c>? = null
                while (current != null) {
                    if (current is u49) {
                        found = current
                        break@search
                    }
                    // descend into delegated nodes, keeping extra matches on a stack
                    if ((current.Y1() and mask) != 0 && current is dq2) {
                        // A single matching delegate is followed directly, without a stack. When
                        // there are two or more, the current node and every match are pushed, and
                        // vp2.b(stack) supplies the next node.
                        var child = current.x2()
                        var count = 0
                        while (child != null) {
                            if ((child.Y1() and mask) != 0) {
                                count++
                                if (count == 1) {
                                    current = child
                                } else {
                                    if (stack == null) {
                                        // The stack is created only when a node has at least two
                                        // matching delegates, with room for 16 entries at first.
                                        stack = sj6(arrayOfNulls<d46.c>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(child)
                                }
                            }
                            child = child.U1()
                        }
                        if (count == 1) continue
                    }
                    current = vp2.b(stack)
                }
            }
            // The walk stops once T1() lacks the mask bit, so nodes after that point are never
            // visited.
            if ((node.T1() and mask) == 0) break
            node = node.U1()
        }
    }

    // Throws if the chain holds no u49 or if I() is null, so callers must pass a node that has
    // semantics.
    val outerSemanticsNode = (found!! as u49).t0()
    return w49(
        outerSemanticsNode,
        mergingEnabled,
        layoutNode,
        layoutNode.I()!!
    )
}

/**
 * This node's id offset by 2,000,000,000.
 */
internal fun w49.getMergedId(): Int {
    return mergedIdOffset()
}

/**
 * This node's id offset by 1,000,000,000.
 */
internal fun w49.getUnmergedId(): Int {
    return unmergedIdOffset()
}

/**
 * Adds 2,000,000,000 to the node's id.
 */
private fun w49.mergedIdOffset(): Int {
    // For id 5 this gives 2,000,000,005. Ids above 147,483,647 overflow Int and wrap to negative
    // values.
    return o() + 2_000_000_000
}

/**
 * Adds 1,000,000,000 to the node's id.
 */
private fun w49.unmergedIdOffset(): Int {
    // For id 5 this gives 1,000,000,005. Ids above 1,147,483,647 wrap to negative values.
    return o() + 1_000_000_000
}

/**
 * Returns the a11y role for this node.
 */
internal fun w49.getRole(): vq8? = computeRole()

/**
 * Returns the closest ancestor layout node matching the given [selector].
 */
internal fun n85.findAncestor(selector: (n85) -> Boolean): n85? {
    // The search starts at the parent, so the receiver itself is never tested. It returns null
    // once the root has been passed.
    var ancestor: n85? = this.n0()
    while (ancestor != null) {
        if (selector(ancestor)) return ancestor
        ancestor = ancestor.n0()
    }
    return null
}

/**
 * Returns the first semantics modifier node in this layout node's chain whose Q1() is true,
 * or null.
 */
internal fun n85.findOuterMergingSemantics(): u49? {
    val nodes = j0()
    val mask = fr6.a(8)
    var found: d46.c? = null
    if ((br6.c(nodes) and mask) != 0) {
        var node: d46.c? = nodes.k()
        search@ while (node != null) {
            if ((node.Y1() and mask) != 0) {
                var current: d46.c? = node
                var stack: sj6<d46.c>? = null
                while (current != null) {
                    if (current is u49) {
                        // A u49 whose Q1() is false does not end the search, and because of the
                        // else-if it is not descended into either.
                        if (current.Q1()) {
                            found = current
                            break@search
                        }
                    } else if ((current.Y1() and mask) != 0 && current is dq2) {
                        // descend into delegated nodes, keeping extra matches on a stack
                        var child = current.x2()
                        var count = 0
                        while (child != null) {
                            if ((child.Y1() and mask) != 0) {
                                count++
                                if (count == 1) {
                                    current = child
                                } else {
                                    if (stack == null) {
                                        stack = sj6(arrayOfNulls<d46.c>(16), 0)
                                    }
                                    if (current != null) {
                                        stack.b(current)
                                        current = null
                                    }
                                    stack.b(child)
                                }
                            }
                            child = child.U1()
                        }
                        if (count == 1) continue
                    }
                    current = vp2.b(stack)
                }
            }
            if ((node.T1() and mask) == 0) break
            node = node.U1()
        }
    }
    // Null when no u49 in the chain has Q1() true.
    return found as u49?
}

private fun w49.computeRole(): vq8? {

    val merged = r49.a(w(), b59.a_6.y())

    return merged
}
