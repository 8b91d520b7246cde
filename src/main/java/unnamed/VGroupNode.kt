package unnamed

import androidx.compose.foundation.layout.fill
import androidx.compose.runtime.collection.fastForEach
import androidx.compose.runtime.snapshots.fastForEach
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.text.android.fastForEach
import androidx.compose.ui.util.fastForEach

/**
 * [VGroupNode] represents an SVG `<g></g>`. It may contain other children
 * nodes inside itself such as [VNodePath] and [VGroupNode]. Updating the
 * transformation properties of a [VGroupNode] causes all of its children to
 * be affected by it as well.
 */
internal class VGroupNode : DslBlock() {
    private var matrix: FloatArray? = null

    /**
     * Path the children are clipped to, built from [clipPathData].
     */
    private var clipPath: Path? = null
    private var invalidateListener: ((DslBlock) -> Unit)? = null

    private val children = ArrayList<DslBlock>()

    /**
     * Whether every child draws with the same solid color, see [tintColor].
     */
    var tintEnabled = true
        private set
    var tintColor = Color2.Unspecified.value.toLong()
        private set

    private fun hasClipPathData() = clipPathData.isNotEmpty()

    /**
     * Clip path defined in this group.
     */
    var clipPathData = Defaults.items
        set(value) {
            field = value
            clipPathDirty = true
            runCallback()
        }
    private var clipPathDirty = true

    /**
     * The name of the group
     */
    var name: String = ""
        set(value) {
            field = value
            runCallback()
        }

    /**
     * A child change re-checks this group's tint and is then passed on to this group's own
     * listener, so changes bubble up through nested groups.
     */
    private val childChangeListener: (DslBlock) -> Unit = {
        updateTintFromNode(it)
        callback?.invoke(it)
    }

    /**
     * The pivot point horizontal location of the group for scale and rotate
     * transformations
     */
    var pivotX = 0f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * The pivot point vertical location of the group for scale and rotate
     * transformations
     */
    var pivotY = 0f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * The degrees of rotation of the group
     */
    var rotation = 0f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * The amount that the group is scaled in up or down by in the horizontal
     * direction
     */
    var scaleX = 1f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * The amount that the group is scaled in up or down by in the vertical
     * direction
     */
    var scaleY = 1f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * The horizontal translation of the group
     */
    var translationX = 0f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * The vertical translation of the group
     */
    var translationY = 0f
        set(value) {
            field = value
            matrixDirty = true
            runCallback()
        }

    /**
     * Number of children inside the group, including other groups and paths.
     */
    val numChildren: Int get() = children.size

    private var matrixDirty = true

    /**
     * The matrix and clip path are rebuilt only when a setter marked them dirty. Canvas state is
     * saved around the children so this group's transform stays off its siblings, and the size is
     * put back afterwards.
     */
    internal override fun apply(drawScope: DrawScope) {
        if (matrixDirty) {
            updateMatrix()
            matrixDirty = false
        }

        if (clipPathDirty) {
            updateClipPath()
            clipPathDirty = false
        }
        val drawContext = drawScope.drawContext
        val size = drawContext.size
        drawContext.canvasState.save()
        try {
            val canvas = drawContext.canvas
            matrix?.let { canvas.concat(it) }
            // Clearing the clip data leaves the old Path allocated, so the clip data is checked
            // again before the Path is used.
            clipPath?.let { clipPath ->
                if (hasClipPathData() && clipPath != null) {
                    canvas.clipPath(clipPath)
                }
            }
            children.fastForEach {
                it.apply(drawScope)
            }
        } finally {
            drawContext.canvasState.restore()
            drawContext.size = size
        }
    }

    /**
     * Invalidation is permanent for this instance. Both update paths return early once tintEnabled
     * is false, and nothing sets it back to true.
     */
    private fun invalidateTint() {
        tintEnabled = false
        tintColor = Color2.Unspecified.value.toLong()
    }

    /**
     * A null brush leaves the tint unchanged. Any brush that is not solid disables the tint.
     */
    private fun updateTintFromBrush(brush: Brush?) {
        // Return if it is already invalidated
        if (!tintEnabled) return
        if (brush != null) {
            if (brush is SolidBrush) {
                updateTintColor(brush.color.value.toLong())
            } else {
                invalidateTint()
            }
        }
    }

    /**
     * Unspecified colors are ignored. The first specified color becomes the tint, and a later one
     * that fails Defaults.sameSize disables it.
     */
    private fun updateTintColor(color: Long) {
        // Return if it is already invalidated
        if (!tintEnabled) return
        if (color != Color2.Unspecified.value.toLong()) {
            if (tintColor == Color2.Unspecified.value.toLong()) {
                // Set the initial tint color
                tintColor = color
            } else {
                // Compare if tint color is different than the new color
                if (!Defaults.sameSize(tintColor, color)) {
                    // Invalidate the tint if the color is different
                    invalidateTint()
                }
            }
        }
    }

    /**
     * A child group whose tint is disabled disables this group's tint as well.
     */
    private fun updateTintFromNode(node: DslBlock) {
        // Update when VPath changes its fill or stroke brush
        if (node is VNodePath) {
            updateTintFromBrush(node.fill)
            updateTintFromBrush(node.stroke)
        } else if (node is VGroupNode) {
            // Update triggered by a VGroup inspected tint color change.
            if (node.tintEnabled && tintEnabled) {
                updateTintColor(node.tintColor)
            } else {
                invalidateTint()
            }
        }
    }

    override var callback: ((DslBlock) -> Unit)?
        get() = invalidateListener
        set(callback) {
            invalidateListener = callback
        }

    private fun updateClipPath() {
        if (hasClipPathData()) {
            val targetClip = clipPath ?: Path().also { clipPath = it }
            PathUtils.applyPathData(clipPathData, targetClip)
        }
    }

    /**
     * Translating by the pivot before and after the rotation and scale makes both act around
     * (pivotX, pivotY) rather than the origin. The matrix is allocated once and reset on each
     * rebuild.
     */
    private fun updateMatrix() {
        val mat = matrix ?: Matrix2.identity().also { matrix = it }
        Matrix2.reset(mat)
        Matrix2.translate(mat, pivotX + translationX, pivotY + translationY)
        Matrix2.rotate(mat, rotation)
        Matrix2.scale(mat, scaleX, scaleY, 1.0f)
        Matrix2.translate(mat, -pivotX, -pivotY)
    }

    /**
     * Allows inserting a child as a [DslBlock] such as [VNodePath] or another [VGroupNode].
     *
     * @param index the index to insert into. If the index exists already, then
     * it will replace the instance that exists at that index with the passed
     * in [DslBlock]
     */
    fun insertChildAt(index: Int, instance: DslBlock) {
        // An index at or past the end appends instead. For example, index 7 on a group with 3
        // children puts the new child at index 3.
        if (index < numChildren) {
            children[index] = instance
        } else {
            children.add(instance)
        }
        updateTintFromNode(instance)
        instance.callback = childChangeListener
        runCallback()
    }

    override fun toString() = buildString {
        append("VGroup: ")
        append(name)
        for (i in children.indices) {
            val child = children[i]
            append("\t")
            append(child.toString())
            append("\n")
        }
    }
}
