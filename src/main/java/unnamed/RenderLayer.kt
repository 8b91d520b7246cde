package unnamed

import android.graphics.Matrix
import android.graphics.Outline
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.RenderEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * A layer that records drawing commands and draws them into a canvas, with properties that
 * customize how it is rendered.
 */
internal interface RenderLayer {
    /**
     * Defaults to true; an implementation may override it to report an unusable layer.
     */
    val isValid: Boolean
        get() = true

    fun setClip(clip: Boolean)

    fun setClipToOutline(clipToOutline: Boolean)

    /**
     * The outline is passed with its size.
     */
    fun setOutline(outline: Outline, outlineSize: Size)

    /**
     * Offsets the layer by the specified x and y pixels and sets its size.
     */
    fun setPosition(x: Int, y: Int, size: Size)

    /**
     * Moves the layer's top-left corner without changing its size.
     */
    fun setTopLeft(topLeft: Offset)

    val matrix: Matrix

    var size: Size

    var compositingStrategy: Int

    val paint: NativeColorFilterWrapper

    val blendMode: Int

    var scaleX: Float

    var scaleY: Float

    var alpha: Float

    var translationX: Float

    var translationY: Float

    var rotationX: Float

    var rotationY: Float

    var rotationZ: Float

    var cameraDistance: Float

    var shadowElevation: Float

    var pivotOffset: Offset

    fun setRenderEffect(renderEffect: RenderEffect?)

    val renderEffect: RenderEffect?

    /**
     * The given block is used to record the drawing to the layer.
     */
    fun record(
        density: Density,
        layoutDirection: LayoutDirection,
        layer: GraphicsLayer,
        block: DrawScope.() -> Unit
    )

    /**
     * Draws the layer contents into the canvas.
     */
    fun draw(canvas: Canvas3)

    /**
     * Releases the resources held by the layer.
     */
    fun release()

    companion object {
        // Default recording block: draws a rectangle in the default color.
        val DrawLayerBlock: DrawScope.() -> Unit = { drawRect(ColorUtils.Defaults.defaultColor()) }
    }
}
