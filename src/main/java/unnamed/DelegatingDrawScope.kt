/*
 * Implements DrawScope and ContentDrawScope by forwarding each drawing primitive, unit conversion
 * and size query to a wrapped CanvasDrawScope, and adds the logic that draws DrawModifierNodes.
 * drawDrawModifier points the delegate's shared drawContext at one node's coordinator, canvas,
 * size and graphics layer, runs that node's draw with this scope as receiver, then puts the
 * previous values back. While a node draws, currentDrawNode names it, so drawContent, called from
 * inside that draw, can pass drawing on to the next draw node or to a coordinator. performDraw
 * sends a node to the draw scope of its own layout node, so drawing can nest through several
 * scopes.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.center
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.PointMode
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.layer.GraphicsLayer
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.node.Nodes
import androidx.compose.ui.node.dispatchForKind
import androidx.compose.ui.node.requireCoordinator
import androidx.compose.ui.text.restore
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.center

// delegates actual drawing to another DrawScope implementation
class DelegatingDrawScope(private val canvasDrawScope: CanvasDrawScope = CanvasDrawScope()) :
    DrawScope,
    ContentDrawScope
{
    // Each drawing override passes its arguments to the delegate unchanged and in the interface's
    // order, so all pixels land on whatever canvas drawContext holds at the time of the call.
    override fun drawArc(color: Color, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawArc(color, startAngle, sweepAngle, useCenter, topLeft, size, alpha, style, colorFilter, blendMode)

    override fun drawCircle(color: Color, radius: Float, center: Offset, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawCircle(color, radius, center, alpha, style, colorFilter, blendMode)

    override fun drawArc(brush: Brush, startAngle: Float, sweepAngle: Float, useCenter: Boolean, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawArc(brush, startAngle, sweepAngle, useCenter, topLeft, size, alpha, style, colorFilter, blendMode)

    override fun drawCircle(brush: Brush, radius: Float, center: Offset, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawCircle(brush, radius, center, alpha, style, colorFilter, blendMode)

    override fun drawOval(brush: Brush, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawOval(brush, topLeft, size, alpha, style, colorFilter, blendMode)

    override fun drawOval(color: Color, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawOval(color, topLeft, size, alpha, style, colorFilter, blendMode)

    override fun drawPoints(points: List<Offset>, pointMode: PointMode, color: Color, strokeWidth: Float, cap: StrokeCap, pathEffect: PathEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawPoints(points, pointMode, color, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)

    override fun drawPoints(points: List<Offset>, pointMode: PointMode, brush: Brush, strokeWidth: Float, cap: StrokeCap, pathEffect: PathEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawPoints(points, pointMode, brush, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)

    override fun drawImage(image: ImageBitmap, topLeft: Offset, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawImage(image, topLeft, alpha, style, colorFilter, blendMode)

    override fun drawImage(image: ImageBitmap, srcOffset: IntOffset, srcSize: IntSize, dstOffset: IntOffset, dstSize: IntSize, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode, filterQuality: FilterQuality) =
        canvasDrawScope.drawImage(image, srcOffset, srcSize, dstOffset, dstSize, alpha, style, colorFilter, blendMode, filterQuality)

    override fun drawLine(color: Color, start: Offset, end: Offset, strokeWidth: Float, cap: StrokeCap, pathEffect: PathEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawLine(color, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)

    override fun drawLine(brush: Brush, start: Offset, end: Offset, strokeWidth: Float, cap: StrokeCap, pathEffect: PathEffect?, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawLine(brush, start, end, strokeWidth, cap, pathEffect, alpha, colorFilter, blendMode)

    override fun drawPath(path: Path, color: Color, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawPath(path, color, alpha, style, colorFilter, blendMode)

    override fun drawPath(path: Path, brush: Brush, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawPath(path, brush, alpha, style, colorFilter, blendMode)

    override fun drawRect(brush: Brush, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawRect(brush, topLeft, size, alpha, style, colorFilter, blendMode)

    override fun drawRect(color: Color, topLeft: Offset, size: Size, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawRect(color, topLeft, size, alpha, style, colorFilter, blendMode)

    override fun drawRoundRect(brush: Brush, topLeft: Offset, size: Size, cornerRadius: CornerRadius, alpha: Float, style: DrawStyle, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawRoundRect(brush, topLeft, size, cornerRadius, alpha, style, colorFilter, blendMode)

    // This colour overload takes style before alpha, unlike the brush overload above, and forwards
    // them in that same order.
    override fun drawRoundRect(color: Color, topLeft: Offset, size: Size, cornerRadius: CornerRadius, style: DrawStyle, alpha: Float, colorFilter: ColorFilter?, blendMode: BlendMode) =
        canvasDrawScope.drawRoundRect(color, topLeft, size, cornerRadius, style, alpha, colorFilter, blendMode)

    // This is the delegate's own context object, the one drawDrawModifier mutates, so readers see
    // the values of the node currently being drawn.
    override val drawContext: DrawContext
        get() = canvasDrawScope.drawContext

    override val layoutDirection: LayoutDirection
        get() = canvasDrawScope.layoutDirection

    // Unit conversions go through the delegate's density, which drawDrawModifier sets to the
    // coordinator while a node draws.
    override fun Float.toDp(): Dp = with(canvasDrawScope) { this@toDp.toDp() }

    override fun Int.toDp(): Dp = with(canvasDrawScope) { this@toDp.toDp() }

    override fun TextUnit.toDp(): Dp = with(canvasDrawScope) { this@toDp.toDp() }

    override val center: Offset
        get() = canvasDrawScope.center

    override val density: Float
        get() = canvasDrawScope.density

    override val fontScale: Float
        get() = canvasDrawScope.fontScale

    override fun Dp.roundToPx(): Int = with(canvasDrawScope) { this@roundToPx.roundToPx() }

    override fun TextUnit.roundToPx(): Int = with(canvasDrawScope) { this@roundToPx.roundToPx() }

    override fun Dp.toPx(): Float = with(canvasDrawScope) { this@toPx.toPx() }

    override fun TextUnit.toPx(): Float = with(canvasDrawScope) { this@toPx.toPx() }

    override fun DpSize.toSize(): Size = with(canvasDrawScope) { this@toSize.toSize() }

    override fun Size.toDpSize(): DpSize = with(canvasDrawScope) { this@toDpSize.toDpSize() }

    override fun Dp.toSp(): TextUnit = with(canvasDrawScope) { this@toSp.toSp() }

    override fun Float.toSp(): TextUnit = with(canvasDrawScope) { this@toSp.toSp() }

    override val size: Size
        get() = canvasDrawScope.size

    // The node whose draw() is running; it is null outside drawDrawModifier, and nested calls save
    // it and put it back.
    private var currentDrawNode: DrawModifierNode? = null

    // Only valid while a node is being drawn: with no current node, the !! below throws a
    // NullPointerException.
    override fun drawContent() {
        val canvas = drawContext.canvasState
        val drawNode = currentDrawNode!!
        val nextNode = drawNode.headNode()
        // When headNode yields a node, every Draw-kind node that dispatchForKind reaches from it
        // draws onto the current canvas and layer; otherwise drawing passes to a coordinator.
        if (nextNode != null) {
            nextNode.dispatchForKind(Nodes.Draw) {
                it.performDraw(canvas, drawContext.graphicsLayer)
            }
        } else {
            var coordinator = drawNode.requireCoordinator(Nodes.Draw)
            // the current node is this coordinator's tail, so continue with the wrapped coordinator
            if (coordinator.tail === drawNode.node) {
                // Throws if the tail coordinator wraps nothing.
                coordinator = coordinator.wrapped!!
            }
            // Uses the canvas and graphics layer of the current node's context, so content lands
            // on the same target as the node's own drawing.
            coordinator.draw(canvas, drawContext.graphicsLayer)
        }
    }

    // Draws every Draw-kind node that dispatchForKind reaches from drawNode, each with the same
    // canvas, size, coordinator and layer.
    fun drawNodeChain(
        canvas: Canvas,
        size: Size,
        coordinator: NodeCoordinator,
        drawNode: Modifier.Node,
        graphicsLayer: GraphicsLayer?,
    ) {
        drawNode.dispatchForKind(Nodes.Draw) {
            drawDrawModifier(canvas, size, coordinator, it, graphicsLayer)
        }
    }

    // Swaps the draw state to this node's, runs its draw, then restores the state, so the caller's
    // context is unchanged afterwards.
    fun drawDrawModifier(
        canvas: Canvas,
        size: Size,
        coordinator: NodeCoordinator,
        drawNode: DrawModifierNode,
        graphicsLayer: GraphicsLayer?,
    ) {
        // Kept so that a nested drawDrawModifier, reached through drawContent and performDraw,
        // leaves the outer node current again once it returns.
        val prevDrawNode = currentDrawNode
        currentDrawNode = drawNode
        with(canvasDrawScope) {
            val previousLayoutDirection = drawContext.layoutDirection
            val previousDensity = drawContext.density
            val previousCanvas = drawContext.canvasState
            val previousSize = drawContext.size
            val previousGraphicsLayer = drawContext.graphicsLayer
            // The coordinator itself serves as the Density, so dp and sp conversions inside the
            // node's draw use that coordinator's density.
            drawContext.density = coordinator
            drawContext.layoutDirection = coordinator.layoutDirection
            drawContext.canvasState = canvas
            drawContext.size = size
            drawContext.graphicsLayer = graphicsLayer

            // The save here and the restore in finally keep any clip or transform the node applies
            // from reaching later nodes, even when draw throws.
            canvas.save()
            try {
                drawNode.run {
                    // The node is the receiver of run, and its draw is invoked with this scope, so
                    // the node's drawContent calls come back to this instance.
                    this@DelegatingDrawScope.draw()
                }
            } finally {
                canvas.restore()
                // Puts back all five values saved above, so an outer node's draw resumes with its
                // own density, direction, canvas, size and layer.
                drawContext.let {
                    it.density = previousDensity
                    it.layoutDirection = previousLayoutDirection
                    it.canvasState = previousCanvas
                    it.size = previousSize
                    it.graphicsLayer = previousGraphicsLayer
                }
            }
        }
        currentDrawNode = prevDrawNode
    }

    /**
     * Draw this [DrawModifierNode] into the given [Canvas] using the draw scope of its layout node
     */
    fun DrawModifierNode.performDraw(canvas: Canvas, graphicsLayer: GraphicsLayer?) {
        // The coordinator's IntSize becomes the float draw size, and drawing goes through the
        // layout node's drawScope, which need not be this instance, so currentDrawNode is tracked
        // on that scope.
        val coordinator = requireCoordinator(Nodes.Draw)
        val size = coordinator.size.toSize()
        coordinator.layoutNode.drawScope.drawDrawModifier(canvas, size, coordinator, this, graphicsLayer)
    }
}
