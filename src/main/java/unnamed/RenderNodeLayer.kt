/*
 * Wraps an android.view.RenderNode as a GraphicsLayer. Most property setters forward straight to
 * the node, while bounds and clip-to-bounds are also kept in fields, so their getters and width
 * and height can be read without asking the node. Drawing takes two steps: drawInto records
 * drawBlock into the node through the holder's tracker, and drawLayer replays the recorded node
 * onto a DisplayListCanvas. The first instance created runs a one-time pass over the node's
 * properties, tracked by a flag in the companion that all instances share. Shadow colors are
 * applied only on Android P and above.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Outline
import android.view.DisplayListCanvas
import android.view.RenderNode
import android.view.View
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.a
import androidx.compose.ui.platform.h
import androidx.compose.animation.isValid
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.graphics.layer.setOutline
import androidx.compose.ui.graphics.vector.PathData

class RenderNodeLayer(
    private val ownerView: h
) : GraphicsLayer {

    /**
     * Each layer owns one node, created with the name "Compose" and the owner view, and every
     * property call below goes to it.
     */
    private val renderNode: RenderNode = RenderNode.create(
        "Compose",
        ownerView
    )

    /**
     * Cached copy of the clip flag, read by getClipToBounds instead of the node; setClipToBounds
     * keeps the field and the node in step.
     */
    private var clipToBounds = false
    /**
     * Holds the last value passed to setBlendMode, starting as a.a().
     */
    private var blendMode: a = a.a()

    private fun resetProperties() {
        RenderNodeHelper.reset(renderNode)
    }

    init {
        if (firstInit) {
            // Only the first instance does this: every property is set once to its current value.
            val updatedScaleX = renderNode.scaleX
            renderNode.setScaleX(updatedScaleX)

            val updatedScaleY = renderNode.scaleY
            renderNode.setScaleY(updatedScaleY)

            val updatedTranslationX = renderNode.translationX
            renderNode.setTranslationX(updatedTranslationX)

            val updatedTranslationY = renderNode.translationY
            renderNode.setTranslationY(updatedTranslationY)

            val updatedElevation = renderNode.elevation
            renderNode.setElevation(updatedElevation)

            val updatedRotationZ = renderNode.rotation
            renderNode.setRotation(updatedRotationZ)

            val updatedRotationX = renderNode.rotationX
            renderNode.setRotationX(updatedRotationX)

            val updatedRotationY = renderNode.rotationY
            renderNode.setRotationY(updatedRotationY)

            val updatedCameraDistanceDp = renderNode.cameraDistance
            renderNode.setCameraDistance(updatedCameraDistanceDp)

            val updatedPivotX = renderNode.pivotX
            renderNode.setPivotX(updatedPivotX)

            val updatedPivotY = renderNode.pivotY
            renderNode.setPivotY(updatedPivotY)

            val updatedClipToOutline = renderNode.clipToOutline
            renderNode.setClipToOutline(updatedClipToOutline)

            // Clip to bounds is set from a constant false rather than read back, which matches the
            // starting value of the clipToBounds field.
            val updatedClipToBounds = false
            renderNode.setClipToBounds(updatedClipToBounds)

            val updatedAlpha = renderNode.alpha
            renderNode.setAlpha(updatedAlpha)

            renderNode.isValid

            // Bounds start at zero, matching l, t, r and b, so width and height begin at 0.
            renderNode.setLeftTopRightBottom(0, 0, 0, 0)

            renderNode.offsetLeftAndRight(0)

            renderNode.offsetTopAndBottom(0)

            applyShadowColors(renderNode)

            resetProperties()

            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            val updatedIsLayered = renderNode.hasOverlappingRendering()
            renderNode.setHasOverlappingRendering(updatedIsLayered)

            // Clearing the flag in the companion makes every later instance skip this whole pass.
            firstInit = false
        }
        if (initFailed) {
            throw NoClassDefFoundError()
        }
    }

    /**
     * Below Android P this does nothing; from P on it writes the node's current ambient and spot
     * shadow colors back to it.
     */
    private fun applyShadowColors(renderNode: RenderNode){
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            ShadowColorHelper.setAmbientShadowColor(renderNode, ShadowColorHelper.getAmbientShadowColor(renderNode))
            ShadowColorHelper.setSpotShadowColor(renderNode,ShadowColorHelper.getSpotShadowColor(renderNode))
        }

    }

    override fun setPaint(paint: RenderEffect) {
        // Ignored by this layer.
    }

    override fun setScaleX(value: Float) {
        renderNode.setScaleX(value)
    }

    override fun setScaleY(value: Float) {
        renderNode.setScaleY(value)
    }

    override fun setAlpha(value: Float) {
        renderNode.setAlpha(value)
    }

    override fun getAlpha(): Float {
        return renderNode.alpha
    }

    override fun setTranslationX(value: Float) {
        renderNode.setTranslationX(value)
    }

    override fun setTranslationY(value: Float) {
        renderNode.setTranslationY(value)
    }

    override fun setAmbientShadowColor(value: Int) {
        // Ambient Shadow is only available on Android P and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            ShadowColorHelper.setAmbientShadowColor(renderNode, value)
        }
    }

    override fun setSpotShadowColor(value: Int) {
        // Spot Shadow is only available on Android P and above
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            ShadowColorHelper.setSpotShadowColor(renderNode, value)
        }
    }

    override fun setElevation(value: Float) {
        renderNode.setElevation(value)
    }

    override fun getElevation(): Float {
        return renderNode.elevation
    }

    override fun setRotationX(value: Float) {
        renderNode.setRotationX(value)
    }

    override fun setRotationY(value: Float) {
        renderNode.setRotationY(value)
    }

    override fun setRotation(value: Float) {
        renderNode.setRotation(value)
    }

    override fun setCameraDistance(value: Float) {
        // The node receives the negated distance, so a value of 8 is stored as -8.
        renderNode.setCameraDistance(-value)
    }

    override fun setPivotX(value: Float) {
        renderNode.setPivotX(value)
    }

    override fun setPivotY(value: Float) {
        renderNode.setPivotY(value)
    }

    override var clipToOutline: Boolean
        get() = renderNode.clipToOutline
        set(value) {
            renderNode.setClipToOutline(value)
        }

    /**
     * Returns the cached field, not a value read from the node.
     */
    override fun getClipToBounds(): Boolean = clipToBounds

    /**
     * @see RenderNode.setClipToBounds
     */
    override fun setClipToBounds(value: Boolean) {
        clipToBounds = value
        renderNode.setClipToBounds(value)
    }

    /**
     * @see RenderNode.setOutline
     */
    override fun setOutline(outline: Outline) {
        renderNode.setOutline(outline)
    }

    override fun drawInto(
        canvasHolder: UaContainer,
        clipPath: PathData?,
        drawBlock: Canvas2.() -> Unit
    ) {
        // Recording size comes from the cached bounds: after setPosition(10, 20, 110, 70), the
        // node records on a 100 by 50 canvas.
        val recordingCanvas = renderNode.start(width, height)
        // The tracker's canvas is swapped for the recording canvas so that drawBlock draws into
        // the node, and the old canvas is kept so it can be put back afterwards.
        val previousCanvas = canvasHolder.tracker.canvas
        canvasHolder.tracker.canvas = recordingCanvas
        val transaction = canvasHolder.tracker

        // With a clip path, the tracker is saved before clipping and restored after drawBlock, so
        // the clip does not carry over into the tracker's later drawing.
        if (clipPath != null) {
            transaction.save()
            transaction.clipPath(clipPath)
        }
        drawBlock(transaction)

        if (clipPath != null) {
            transaction.restore()
        }
        // The tracker gets its previous canvas back before end closes the recording.
        canvasHolder.tracker.canvas = previousCanvas
        renderNode.end(recordingCanvas)
    }

    override fun setHasOverlappingRendering(hasOverlappingRendering: Boolean): Boolean {
        return renderNode.setHasOverlappingRendering(hasOverlappingRendering)
    }

    /**
     * @see RenderNode.isValid
     */
    override val isValid: Boolean
        get() = renderNode.isValid

    override fun setBlendMode(value: a) {
        // a.c() gives a hardware layer with overlapping rendering, a.b() gives no layer and no
        // overlapping rendering, and any other value gives no layer with overlapping rendering.
        if (value == a.c()) {
            renderNode.setLayerType(View.LAYER_TYPE_HARDWARE)
            renderNode.setHasOverlappingRendering(true)
        } else if (value == a.b()) {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(false)
        } else {
            renderNode.setLayerType(View.LAYER_TYPE_NONE)
            renderNode.setHasOverlappingRendering(true)
        }
        blendMode = value
    }

    /**
     * The canvas must be a DisplayListCanvas; any other Canvas makes the cast throw
     * ClassCastException.
     */
    override fun drawLayer(canvas: Canvas) {
        (canvas as DisplayListCanvas).drawRenderNode(renderNode)
    }

    override fun reset() {
        resetProperties()
    }

    /**
     * Cached bounds behind left, top, right and bottom, from which width and height are computed.
     */
    private var l = 0
    private var t = 0
    private var r = 0
    private var b = 0

    /**
     * These setters change only the cached field and not the node; setPosition and the offset
     * methods update both.
     */
    override var left: Int
        get() = l
        set(value) {
            l = value
        }

    override var top: Int
        get() = t
        set(value) {
            t = value
        }

    override var right: Int
        get() = r
        set(value) {
            r = value
        }

    override var bottom: Int
        get() = b
        set(value) {
            b = value
        }

    /**
     * @see RenderNode.getMatrix
     */
    override fun getMatrix(value: Matrix) {
        renderNode.getMatrix(value)
    }

    /**
     * @see RenderNode.setLeftTopRightBottom
     */
    override fun setPosition(
        left: Int,
        top: Int,
        right: Int,
        bottom: Int
    ): Boolean {
        // The fields are written before the node call, so width and height reflect the new bounds
        // whatever the node returns.
        this.left = left
        this.top = top
        this.right = right
        this.bottom = bottom

        return renderNode.setLeftTopRightBottom(left, top, right, bottom)
    }

    /**
     * @see RenderNode.offsetTopAndBottom
     */
    override fun offsetTopAndBottom(offset: Int) {
        // Top and bottom move by the same amount, so height is unchanged: top 20 and bottom 70
        // with offset 5 become 25 and 75, and height stays 50.
        top = top + offset
        bottom = bottom + offset
        renderNode.offsetTopAndBottom(offset)
    }

    /**
     * @see RenderNode.offsetLeftAndRight
     */
    override fun offsetLeftAndRight(offset: Int) {
        // Left and right move together in the same way, so width stays the same while the cached
        // bounds and the node shift as one.
        left = left + offset
        right = right + offset
        renderNode.offsetLeftAndRight(offset)
    }

    override val width: Int
        get() = right - left

    override val height: Int
        get() = bottom - top

    companion object {
        /**
         * Whether the next instance still has to run the one-time property pass.
         */
        private var firstInit = true

        /**
         * When set, creating a layer throws [NoClassDefFoundError].
         */
        private var initFailed = false
    }
}
