/*
 * Describes a layout element that belongs to a chain of parent hosts, exposes its coordinator and
 * alignment-line data, and can be refreshed, paused or laid out again.
 */
package unnamed

import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.LayoutElement
import androidx.compose.ui.node.NodeCoordinator

interface ScreenHost : LayoutElement {
    fun refresh()
    val navigator: NodeCoordinator
    fun runWith(block: (ScreenHost) -> Unit)
    fun onPause()

    val menu: AlignmentLinesHolder
    fun requestLayout()
    val isEnabled: Boolean
    val parentScreen: ScreenHost?

    val counts: Map<AlignmentLine, Int>
}
