/*
 * Base for a Compose modifier element that holds a replaceable node.
 */
package unnamed

import androidx.compose.ui.Modifier

internal abstract class AbstractNodeHolder<N : Modifier.Node> : Modifier.Element {
    abstract var node: N
}
