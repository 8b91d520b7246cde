/*
 * Declares a node with seven callbacks, one per property, and a companion that holds two suppliers
 * creating LayoutNode instances plus seven setter lambdas. Each setter takes the node as receiver
 * and forwards its argument unchanged to the matching callback. Callers can therefore pass a
 * setter around as a plain function value instead of naming the callback.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Node whose properties are set through the setter lambdas of its companion.
 */
@PublishedApi
internal interface ComposeNodeFactory {
    fun onActionChanged(composition: Density)
    fun onTrackChanged(direction: LayoutDirection)
    fun onIndexSelected(index: Int)

    fun onPanelUpdated(value: IntrinsicMeasurePolicy2)
    fun onItemClicked(value: ServiceRegistry)
    fun onStateChanged(modifier: Modifier)
    fun onMessageReceived(graphicsSpec: GraphicsSpec)

    companion object {
        val defaultSupplier: () -> ComposeNodeFactory = LayoutNode.Constructor
        // Passes true to the LayoutNode constructor, unlike defaultSupplier, which uses the
        // LayoutNode.Constructor reference.
        val emptySupplier: () -> ComposeNodeFactory = { LayoutNode(true) }

        val stateSetter: ComposeNodeFactory.(Modifier) -> Unit =
            { value -> onStateChanged(value) }

        val actionSetter: ComposeNodeFactory.(Density) -> Unit =
            { value -> onActionChanged(value) }

        val itemSetter: ComposeNodeFactory.(ServiceRegistry) -> Unit =
            { value -> onItemClicked(value) }

        val panelSetter: ComposeNodeFactory.(IntrinsicMeasurePolicy2) -> Unit = { value ->
            onPanelUpdated(value)
        }

        val trackSetter: ComposeNodeFactory.(LayoutDirection) -> Unit = { value ->
            onTrackChanged(value)
        }

        val messageSetter: ComposeNodeFactory.(GraphicsSpec) -> Unit = { value ->
            onMessageReceived(value)
        }

        // Forwards the index as it is; no range check happens here.
        val indexSetter: ComposeNodeFactory.(Int) -> Unit = { value ->
            onIndexSelected(value)
        }
    }
}
