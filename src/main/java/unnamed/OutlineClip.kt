/*
 * Keeps an android.graphics.Outline in step with a shape, size, alpha, clip flag and elevation,
 * and can also draw and hit-test that shape. update records these inputs and marks the state dirty
 * when the shape or the effective clip flag changes. getOutline and getPath call rebuildOutline,
 * which rebuilds only while dirty and picks a rect, round-rect or path form from the shape type.
 * draw calls getPath first, then draws the stored path, a cached round-rect path built from
 * topLeft, size and the radius, or a plain rect.
 */
package unnamed

import android.graphics.Outline
import android.os.Build
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.isSimple
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.asAndroidPath
import androidx.compose.ui.graphics.vector.PathData

class OutlineClip {
    private var shape: ShapeOutline? = null
    private var roundRectPathCache: PathData? = null
    private var path: PathData? = null
    /**
     * Set by update and cleared by rebuildOutline, so repeated getters rebuild at most once per
     * change.
     */
    private var dirty = false
    /**
     * True when the current outline cannot be used to clip. isClippable exposes the inverse.
     */
    private var clipInvalid = false
    private var cachedPath: PathData? = null
    private var cachedRoundRect: RoundRect? = null
    /**
     * Nonzero only after a simple round rect was applied. draw uses it to pick the round-rect
     * branch.
     */
    private var roundRectRadius = 0f
    /**
     * The effective flag: true when a shape exists and either clipping was requested or elevation
     * is positive.
     */
    private var clipToOutline = false
    private var hitTestPath: PathData? = null
    private var hitTestOpPath: PathData? = null
    /**
     * Set to false only by a concave path on API 28 or lower, which makes getOutline return null.
     */
    private var outlineValid = true

    /**
     * Alpha starts at 1.0 and is overwritten on every update call.
     */
    private val outline = Outline().apply { alpha = 1.0f }

    /**
     * The cached path is reused only when the cached rect is simple and has the same edges and
     * radius. For example, offset (10,20), size 100x50 and radius 8 match a rect with left 10, top
     * 20, right 110, bottom 70 and top-left x radius 8.
     */
    private fun matchesCachedRoundRect(
        roundRect: RoundRect?,
        offset: Offset,
        size: Size,
        radius: Float,
    ): Boolean = roundRect != null &&
        roundRect.isSimple() &&
        roundRect.left == offset.x &&
        roundRect.top == offset.y &&
        roundRect.right == offset.x + size.width &&
        roundRect.bottom == offset.y + size.height &&
        roundRect.topLeftCornerRadius.x == radius

    /**
     * Stays Unspecified until a rect or round-rect shape sets it during a rebuild.
     */
    private var topLeft: Offset = Offset.Unspecified
    private var size: Size = Size.Zero

    /**
     * Clears the derived state first, so a path or radius left by the previous shape never carries
     * over to the new one.
     */
    private fun rebuildOutline() {
        if (dirty) {
            topLeft = Offset.Unspecified
            roundRectRadius = 0f
            path = null
            dirty = false
            clipInvalid = false
            val shape = shape
            // A shape with no positive area gets an empty outline. For example, size 0x40 empties
            // it, even when clipping is on.
            if (shape == null || !clipToOutline || size.width <= 0f || size.height <= 0f) {
                outline.setEmpty()
            } else {
                outlineValid = true
                when (shape) {
                    is ShapeOutline.Rectangle -> setRectOutline(shape.rect)
                    is ShapeOutline.Rounded -> setRoundRectOutline(shape.roundRect)
                    is ShapeOutline.Generic -> setOutlinePath(shape.path)
                }
            }
        }
    }

    private fun setOutlinePath(composePath: PathData) {
        // A concave path on API 28 or lower leaves no usable outline. The path is still kept below
        // so that draw and getPath can use it.
        if (Build.VERSION.SDK_INT <= 28 && !composePath.isConvex()) {
            // Concave paths are not supported as outlines up to API 28
            outlineValid = false
            outline.setEmpty()
            clipInvalid = true
        } else {
            outline.setConvexPath(
                composePath.asAndroidPath()
            )
            clipInvalid = !outline.canClip()
        }
        // Stored in both branches, so getPath returns the shape path even when it cannot serve as
        // an outline.
        path = composePath
    }

    /**
     * Also replaces size with the rect's size. Edges are rounded to whole pixels; for example,
     * left 10.4 becomes 10 and right 110.6 becomes 111.
     */
    private fun setRectOutline(rect: Rect) {
        topLeft = Offset(rect.left, rect.top)
        size = Size(rect.width, rect.height)
        outline.setRect(
            Math.round(rect.left),
            Math.round(rect.top),
            Math.round(rect.right),
            Math.round(rect.bottom)
        )
    }

    private fun setRoundRectOutline(roundRect: RoundRect) {
        val radius = roundRect.topLeftCornerRadius.x
        topLeft = Offset(roundRect.left, roundRect.top)
        size = Size(roundRect.width, roundRect.height)

        // A simple round rect uses the top-left x radius for all corners.
        if (roundRect.isSimple()) {
            // we can use android.graphics.Outline's round rect radius for simple round rects
            outline.setRoundRect(
                Math.round(roundRect.left),
                Math.round(roundRect.top),
                Math.round(roundRect.right),
                Math.round(roundRect.bottom),
                radius
            )
            roundRectRadius = radius
        } else {
            // non-simple round rects are set through a path
            val path = (roundRectPathCache ?: createPathBuilder().apply {
                roundRectPathCache = this
            }).apply {
                reset()
                addRoundRect(roundRect)
            }
            // Passing through setOutlinePath applies the same API-level and canClip checks as
            // generic paths.
            setOutlinePath(path)
        }
    }

    fun draw(canvas: Canvas) {
        val path = getPath()
        if (path != null) {
            canvas.drawPath(path)
        } else if (roundRectRadius > 0) {
            val path = cachedPath
            // Rebuilds the cached path when none exists or when the bounds or radius have changed
            // since it was built.
            if (path == null || !matchesCachedRoundRect(
                    cachedRoundRect,
                    topLeft,
                    size,
                    roundRectRadius
                )
            ) {
                val roundRect = RoundRect(
                    left = topLeft.x,
                    top = topLeft.y,
                    right = topLeft.x + size.width,
                    bottom = topLeft.y + size.height,
                    cornerRadius = CornerRadius(roundRectRadius)
                )
                // Reuses the existing path object after resetting it, instead of allocating a new
                // one.
                val newPath = if (path == null) {
                    createPathBuilder()
                } else {
                    path.apply { reset() }
                }.apply { addRoundRect(roundRect) }
                cachedRoundRect = roundRect
                cachedPath = newPath
            }
            // Non-null here, because either the check passed with a cached path or the branch
            // above just stored one.
            canvas.drawPath(cachedPath!!)
        } else {
            canvas.drawRect(
                topLeft.x,
                topLeft.y,
                topLeft.x + size.width,
                topLeft.y + size.height,
            )
        }
    }

    /**
     * Returns null when clipping is off or the outline is invalid, even though the Outline object
     * is still kept.
     */
    fun getOutline(): Outline? {
        rebuildOutline()
        return if (clipToOutline && outlineValid) outline else null
    }

    /**
     * Whether the outline will be rebuilt the next time it is queried.
     */
    val isDirty get() = dirty

    /**
     * Non-null only for generic shapes and non-simple round rects after a rebuild.
     */
    fun getPath(): PathData? {
        rebuildOutline()
        return path
    }

    val isClippable: Boolean get() = !clipInvalid

    /**
     * When clipping is off or there is no shape, every position counts as inside.
     */
    fun isInside(position: Offset): Boolean {
        if (!clipToOutline) {
            return true
        }
        val shape = shape ?: return true
        return isInsideShape(shape, position.x, position.y, hitTestPath, hitTestOpPath)
    }

    /**
     * Returns only whether the shape changed. A size change alone does not mark the state dirty,
     * so the outline keeps its old bounds until the shape or the clip flag changes.
     */
    fun update(
        shape: ShapeOutline?,
        alpha: Float,
        clipToOutline: Boolean,
        elevation: Float,
        size: Size
    ): Boolean {
        outline.alpha = alpha
        val shapeChanged = this.shape != shape
        if (shapeChanged) {
            this.shape = shape
            dirty = true
        }
        this.size = size
        // For example, clipToOutline=false with elevation 4 still gives clip=true, as long as a
        // shape is present.
        val clip = shape != null && (clipToOutline || elevation > 0f)
        if (this.clipToOutline != clip) {
            this.clipToOutline = clip
            dirty = true
        }
        return shapeChanged
    }
}
