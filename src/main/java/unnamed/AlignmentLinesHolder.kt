package unnamed

import androidx.compose.ui.geometry.Offset
import kotlin.math.roundToInt
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.node.NodeCoordinator

/**
 * Tracks which passes are stale for owner and caches alignment lines merged from its children and
 * itself.
 */
internal sealed class AlignmentLinesHolder(val owner: ScreenHost) {
    var placementDirty = false
    var childMeasureDirty = false
    var measureDirty = false
    var parentPlacementDirty = false
    var parentMeasureDirty = false
    var dirty = true
        private set
    private val cachedAlignmentLines = HashMap<AlignmentLine, Int>()
    private var cachedProvider: ScreenHost? = null

    val alignmentLines: Map<AlignmentLine, Int>
        get() = cachedAlignmentLines

    fun isAnyDirty(): Boolean {
        // childMeasureDirty does not count here; only isChildMeasureDirty and markDirty read it.
        return placementDirty || measureDirty || parentPlacementDirty || parentMeasureDirty
    }

    fun hasProvider(): Boolean {
        updateProvider()
        return cachedProvider != null
    }

    fun isChildMeasureDirty(): Boolean {
        return childMeasureDirty
    }

    fun markDirty() {
        dirty = true
        val parentScreen = owner.parentScreen ?: return
        // Placement wins: the parent gets onPause, not requestLayout, when placement and measure
        // flags are both set.
        if (placementDirty) {
            parentScreen.onPause()
        } else if (measureDirty || childMeasureDirty) {
            parentScreen.requestLayout()
        }
        if (parentPlacementDirty) {
            owner.onPause()
        }
        if (parentMeasureDirty) {
            owner.requestLayout()
        }
        // Runs on every call, so dirty propagates up through each parent until one has no
        // parentScreen.
        parentScreen.menu.markDirty()
    }

    fun recalculate() {
        // Cleared first because recordAlignmentLine merges with any value already cached, which
        // would mix in the previous pass.
        cachedAlignmentLines.clear()
        owner.runWith {
            if (!it.isEnabled()) {
                return@runWith
            }
            if (it.menu.dirty) {
                it.refresh()
            }
            it.menu.alignmentLines.forEach { (childLine, position) ->
                recordAlignmentLine(childLine, position, it.navigator)
            }

            // Walk up the child's outer coordinators to this owner and record the
            // alignment lines each of them provides.
            var coordinator = it.navigator.wrapped!!
            // Every child chain must reach owner.navigator; a null wrapped throws at the !!.
            while (coordinator != owner.navigator) {
                coordinator.alignmentLinesOf().keys.forEach { line ->
                    recordAlignmentLine(line, coordinator.positionFor(line), coordinator)
                }
                coordinator = coordinator.wrapped!!
            }
        }
        // The owner's own values are written last and replace merged child values for the same
        // line.
        cachedAlignmentLines.putAll(owner.navigator.alignmentLinesOf())
        dirty = false
    }

    /**
     * Record a single alignment line position, moving it up to the owner and taking the
     * redefined value where a coordinator on the way provides the same line, or merging it
     * if the line was already recorded.
     */
    private fun recordAlignmentLine(alignmentLine: AlignmentLine, initialPosition: Int, initialCoordinator: NodeCoordinator) {
        var coordinator = initialCoordinator
        // The same value fills both axes; after the walk, x is taken for IntMerger lines and y for
        // the others.
        var position = Offset(initialPosition.toFloat(), initialPosition.toFloat())
        do {
            position = coordinator.adjustPosition(position)
            coordinator = coordinator.wrapped!!
            // The owner's coordinator is never consulted here; its lines are added in recalculate.
            if (coordinator == owner.navigator) {
                break
            } else if (coordinator.alignmentLinesOf().containsKey(alignmentLine)) {
                val positionTop = coordinator.positionFor(alignmentLine).toFloat()
                position = Offset(positionTop, positionTop)
            }
        } while (true)
        val newPosition = if (alignmentLine is IntMerger) position.x else position.y
        cachedAlignmentLines[alignmentLine] = if (alignmentLines.containsKey(alignmentLine)) {
            applyIntOperation(alignmentLine, alignmentLines.getValue(alignmentLine), newPosition.roundToInt())
        } else {
            newPosition.roundToInt()
        }
    }

    /**
     * Get the position of [alignmentLine] in this coordinator.
     */
    protected abstract fun NodeCoordinator.positionFor(alignmentLine: AlignmentLine): Int

    /**
     * Get the alignment line values of this coordinator.
     */
    protected abstract fun NodeCoordinator.alignmentLinesOf(): Map<AlignmentLine, Int>

    /**
     * Adjust [position] while it moves from this coordinator up to the one wrapping it.
     */
    protected abstract fun NodeCoordinator.adjustPosition(position: Offset): Offset

    /**
     * Updates the cached provider: the owner itself when it is dirty, else the parent's
     * provider when that one is dirty, else the provider found again above the previous one.
     */
    fun updateProvider() {
        val provider: ScreenHost?
        if (isAnyDirty()) {
            provider = owner
        } else {
            val parentScreen = owner.parentScreen ?: return
            val parentProvider = parentScreen.menu.cachedProvider
            if (parentProvider != null && parentProvider.menu.isAnyDirty()) {
                provider = parentProvider
            } else {
                // Keep the previous provider while it is missing or still dirty.
                val previousProvider = cachedProvider
                if (previousProvider == null || previousProvider.menu.isAnyDirty()) {
                    return
                }
                // Updates the parent's provider first so the read below is current; the result may
                // be null.
                previousProvider.parentScreen?.menu?.updateProvider()
                provider = previousProvider.parentScreen?.menu?.cachedProvider
            }
        }
        cachedProvider = provider
    }

    fun reset() {
        // dirty stays true so a parent's recalculate calls refresh on this node before reading its
        // lines.
        dirty = true
        placementDirty = false
        childMeasureDirty = false
        measureDirty = false
        parentPlacementDirty = false
        parentMeasureDirty = false
        cachedProvider = null
    }
}
