/*
 * True for a Leaf, or a chain of Nested nodes ending in a Leaf.
 */
package unnamed

fun StateNode.containsLeaf(): Boolean = this is StateNode.Leaf || (this is StateNode.Nested && this.child().containsLeaf())
