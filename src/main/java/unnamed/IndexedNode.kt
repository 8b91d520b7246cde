package unnamed

/**
 * A node that has a parent and an index.
 */
interface IndexedNode {

    /**
     * Parent of the node.
     */
    var parent: ParentNode<*>?

    /**
     * Index of the node.
     */
    var index: Int
}
