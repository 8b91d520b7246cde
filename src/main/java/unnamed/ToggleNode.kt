package unnamed

class ToggleNode(enabled: Boolean) : UiModifier.Node(), TraversableNode {

    /**
     * Every instance returns the same companion key, so traversal matches any ToggleNode.
     */
    override fun traverseKey(): Any = Companion

    var enabled: Boolean = enabled

    companion object
}
