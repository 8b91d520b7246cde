/*
 * Draws a Lottie composition onto a Compose canvas at a caller-supplied progress; the second
 * overload computes progress with animateCompositionAsState and delegates to the first. One
 * remembered LottieDrawable and Matrix are reused: each draw rebuilds the matrix from contentScale
 * and alignment, re-applies every setting and the current progress, then draws. A null or
 * zero-duration composition yields only an empty Box.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.airbnb.lottie.LottieDrawable
import kotlin.math.roundToInt
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.ScaleFactor
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntSize
import androidx.lint.kotlinx.metadata.addTo
import androidx.compose.ui.Alignment

@Composable
fun LottieProgress(
    composition: LottieComposition?,
    progress: () -> Float,
    modifier: Modifier = Modifier,
    enableMergePaths: Boolean = false,
    maintainOriginalImageBounds: Boolean = false,
    useCompositionFrameRate: Boolean = false,
    renderMode: RenderMode = RenderMode.AUTOMATIC,
    applyOpacityToLayers: Boolean = false,
    dynamicProperties: ValueCallbackStore? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    clipToCompositionBounds: Boolean = true,
) {
    // Remembered so both survive recomposition; because they are reused, each draw must overwrite
    // their state.
    val lottieDrawable = remember { LottieDrawable() }
    val matrix = remember { Matrix() }
    var currentDynamicProperties by remember { mutableStateOf<ValueCallbackStore?>(null) }

    // The remember calls above run before this return, so their order is the same on either
    // branch.
    if (composition == null || composition.duration == 0.0f) {
        Box(modifier)
        return
    }

    // The canvas is sized to the composition bounds, divided by the display scale.
    val ratio = DisplayUtils.dpScale()
    Canvas(
        modifier.size(
            Dp((composition.bounds.width() / ratio).toFloat()),
            Dp((composition.bounds.height() / ratio).toFloat())
        )
    ) {
        val canvas = drawContext.canvas
        val compSize = Size(composition.bounds.width().toFloat(), composition.bounds.height().toFloat())
        val canvasSize = IntSize(size.width.roundToInt(), size.height.roundToInt())
        // Example: a 200x100 composition on a 100x100 canvas with ContentScale.Fit gets factor 0.5
        // on both axes, a scaled size of 100x50, and Alignment.Center puts it at (0, 25).
        val scaledCompSize = contentScale.computeScaleFactor(compSize, size)
        val dstOffset = alignment.align(
            scaleSizeBy(compSize, scaledCompSize),
            canvasSize,
            layoutDirection
        )

        // Without the reset, every draw would stack its translation and scale onto the previous
        // frame's.
        matrix.reset()
        // Pre-translating before pre-scaling makes points scale first and then shift, so the
        // offset stays in unscaled canvas pixels.
        matrix.preTranslate(dstOffset.x.toFloat(), dstOffset.y.toFloat())

        // Scale the matrix by the factor the content scale computed.
        matrix.preScale(scaledCompSize.scaleX, scaledCompSize.scaleY)

        lottieDrawable.y(useCompositionFrameRate)
        lottieDrawable.setRenderMode(renderMode)
        lottieDrawable.setComposition(composition)

        // Compared by reference against the store last attached: any new instance triggers a swap,
        // and the old store is removed before the new one is added.
        if (dynamicProperties !== currentDynamicProperties) {
            currentDynamicProperties?.removeFrom(lottieDrawable)
            dynamicProperties?.addTo(lottieDrawable)
            currentDynamicProperties = dynamicProperties
        }

        lottieDrawable.N0(enableMergePaths)
        lottieDrawable.u0(maintainOriginalImageBounds)
        lottieDrawable.E0(applyOpacityToLayers)
        lottieDrawable.v0(clipToCompositionBounds)
        // Invoked inside the draw block, so each draw reads the progress current at that moment.
        lottieDrawable.P0(progress())
        // Bounds stay at the composition's own pixel size; fitting to the canvas comes from the
        // matrix.
        lottieDrawable.setBounds(
            0,
            0,
            composition.bounds.width(),
            composition.bounds.height()
        )
        lottieDrawable.draw(
            canvas.nativeCanvas,
            matrix
        )
    }
}

/**
 * Animates [composition] with [animateCompositionAsState] and draws it at the current progress.
 */
@Composable
fun LottieProgress(
    composition: LottieComposition?,
    modifier: Modifier = Modifier,
    isPlaying: Boolean = true,
    restartOnPlay: Boolean = true,
    clipSpec: ClipSpec? = null,
    speed: Float = 1f,
    iterations: Int = 1,
    enableMergePaths: Boolean = false,
    maintainOriginalImageBounds: Boolean = false,
    useCompositionFrameRate: Boolean = false,
    renderMode: RenderMode = RenderMode.AUTOMATIC,
    applyOpacityToLayers: Boolean = false,
    dynamicProperties: ValueCallbackStore? = null,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Fit,
    clipToCompositionBounds: Boolean = true,
) {
    val progress by animateCompositionAsState(
        composition,
        isPlaying,
        restartOnPlay,
        clipSpec,
        speed,
        iterations
    )
    // Passing { progress } defers reading the animated state until the other overload's draw block
    // calls it, not during this composition.
    return LottieProgress(
        composition = composition,
        progress = { progress },
        modifier = modifier,
        enableMergePaths = enableMergePaths,
        maintainOriginalImageBounds = maintainOriginalImageBounds,
        useCompositionFrameRate = useCompositionFrameRate,
        renderMode = renderMode,
        applyOpacityToLayers = applyOpacityToLayers,
        dynamicProperties = dynamicProperties,
        alignment = alignment,
        contentScale = contentScale,
        clipToCompositionBounds = clipToCompositionBounds
    )
}

/**
 * Truncates each scaled axis toward zero, e.g. 201 × 0.5 = 100.5 becomes 100.
 */
private fun scaleSizeBy(size: Size, scale: ScaleFactor): IntSize {
    return IntSize((size.width * scale.scaleX).toInt(), (size.height * scale.scaleY).toInt())
}
