package unnamed

import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.node.requireLayoutNode
import androidx.compose.ui.semantics.SemanticsConfiguration
import androidx.compose.ui.layout.boundsInRoot

/**
 * True whenever the property is present at all, whatever value it holds.
 */
fun SemanticsConfiguration.useMinimumTouchTarget() = this.getOrNull(SemanticsKeys.TouchTargetSemanticsProperty) != null

/**
 * Invalidates the measurements of the layout node this listener belongs to.
 */
fun PromptListener.requestRemeasure() {
    requireLayoutNode()
        .invalidateMeasurements()
}

/**
 * Bounds of this node's coordinator relative to the root; [Rect2.zero] while the node is not
 * attached.
 *
 * @param useMinimumTouchTarget selects [rootBounds] instead of [boundsInRoot].
 */
fun NodeModifier.Node.minimumTouchTargetBounds(
    useMinimumTouchTarget: Boolean
): Rect2 {
    // Detached nodes return early, so requireCoordinator is only reached on an attached node.
    if (!node.isAttached) return Rect2.zero

    return if (!useMinimumTouchTarget) {
        requireCoordinator(CoordinatorKind(8)).boundsInRoot()
    } else {
        requireCoordinator(CoordinatorKind(8)).rootBounds()
    }
}
