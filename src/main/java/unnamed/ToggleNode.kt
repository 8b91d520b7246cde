/*
 * A modifier node with a mutable enabled flag; every instance uses the companion as its traverse
 * key, so traversals match all toggle nodes.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.TraversableNode

class ToggleNode(enabled: Boolean) : Modifier.Node(), TraversableNode {

    override val traverseKey: Any get() = Companion

    var enabled: Boolean = enabled

    companion object
}
