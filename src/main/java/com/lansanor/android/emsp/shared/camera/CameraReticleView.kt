/*
 * Camera overlay that darkens the whole view except a square box whose border color follows
 * reticleBorder. Guide views come from the inflated binding. After the children are drawn,
 * dispatchDraw paints a backdrop over everything, clears the square with a CLEAR transfer mode,
 * fills it with the overlay color and strokes its border. The square's size and position are
 * recomputed from the guides' measurements on every draw, so they follow layout changes. Colors
 * and stroke width come from styled attributes, with resource defaults.
 */
package com.lansanor.android.emsp.shared.camera

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.min
import unnamed.CameraReticleBinding
import androidx.core.content.ContextCompat
import unnamed.Dimens
import unnamed.LoadingViewAttrs
import unnamed.ReticleColors

class CameraReticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    enum class ReticleBorder {
        DEFAULT,
        SUCCESS,
        ERROR
    }

    private val binding: CameraReticleBinding =
        CameraReticleBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Kept as a field because getBoxBorderColor reads colors from it on every draw. It is declared
     * before the paints because their initializers read it.
     */
    private val styledAttributes = context.theme.obtainStyledAttributes(
        attrs,
        LoadingViewAttrs.CameraReticleView,
        0, 0
    )

    /**
     * Invalidating makes the next draw pick up the new border color.
     */
    var reticleBorder: ReticleBorder = ReticleBorder.DEFAULT
        set(value) {
            field = value
            invalidate()
        }

    /**
     * The default of 0 is a fully transparent color, so the box fill shows nothing unless
     * overlayColor is set.
     */
    private val overlayPaint: Paint = Paint().apply {
        color = styledAttributes.getColor(LoadingViewAttrs.CameraReticleView_overlayColor, 0)
    }

    private val backgroundPaint = Paint().apply {
        color = styledAttributes.getColor(
            LoadingViewAttrs.CameraReticleView_backgroundColor,
            ContextCompat.getColor(
                context,
                ReticleColors.scrim
            )
        )
    }

    private var borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = styledAttributes.getDimension(
            LoadingViewAttrs.CameraReticleView_boxStrokeWidth,
            resources.getDimension(
                Dimens.reticleStrokeWidth
            )
        )
    }

    /**
     * Declared after borderPaint because it copies that paint's stroke width at construction.
     */
    private val clearPaint = Paint().apply {
        // We need the same as the borderPaint, because this paint
        // "removes" the overlay and the border is calculated
        // as centered on the edge of the rectangle
        strokeWidth = borderPaint.strokeWidth
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    }

    init {
        // Turns off the flag that a ViewGroup sets by default to mark that it draws nothing
        // itself.
        setWillNotDraw(false)
    }

    /**
     * The side is the smaller of the reticle guide's measured width and height. The center x is
     * half the view width, and the center y lies halfway between topMark and bottomMark. Example:
     * topGuide height 100 and top margin 20 give topMark 120; bottomGuide.top 900 and bottom
     * margin 20 give bottomMark 880. That puts boxY at 60 + 440 = 500, and a 600x400 guide gives a
     * side of 400, spanning y 300 to 700.
     */
    private fun computeBoxRect(): RectF {
        val boxSize =
            min(
                binding.reticleGuide.measuredWidth,
                binding.reticleGuide.measuredHeight
            ).toFloat()

        val topGuideHeight = binding.topGuide.measuredHeight

        // When the guide's params carry no margins, both margins count as 0.
        val params = binding.reticleGuide.layoutParams as? ViewGroup.MarginLayoutParams
        val reticleMarginTop = params?.topMargin ?: 0
        val reticleMarginBottom = params?.bottomMargin ?: 0

        val topMark = (topGuideHeight + reticleMarginTop)
        val bottomMark = (binding.bottomGuide.top - reticleMarginBottom)

        // Each half is divided as an Int before adding, so odd marks lose up to one pixel each.
        val boxY = (topMark / 2) + (bottomMark / 2)
        val boxX = width / 2
        return RectF(
            boxX - (boxSize / 2),
            boxY - (boxSize / 2),
            boxX + (boxSize / 2),
            boxY + (boxSize / 2)
        )
    }

    private fun getBoxBorderColor(): Int = when (reticleBorder) {
        ReticleBorder.DEFAULT -> styledAttributes.getColor(LoadingViewAttrs.CameraReticleView_boxDefaultColor, ContextCompat.getColor(context, ReticleColors.boxDefault))
        ReticleBorder.SUCCESS -> styledAttributes.getColor(LoadingViewAttrs.CameraReticleView_boxSuccessColor, ContextCompat.getColor(context, ReticleColors.boxSuccess))
        ReticleBorder.ERROR ->styledAttributes.getColor(LoadingViewAttrs.CameraReticleView_boxErrorColor, ContextCompat.getColor(context, ReticleColors.boxError))
    }

    private fun getBoxRect(): RectF = computeBoxRect()

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // Draw the overlay
        canvas.drawRect(
            0f,
            0f,
            canvas.width.toFloat(),
            canvas.height.toFloat(),
            backgroundPaint
        )
        // Draw a rect that will "cut" out
        clearPaint.style = Paint.Style.FILL
        // The FILL pass clears the backdrop inside the box. The STROKE pass also clears half a
        // stroke width outside each edge.
        canvas.drawRect(getBoxRect(), clearPaint)
        clearPaint.style = Paint.Style.STROKE
        canvas.drawRect(getBoxRect(), clearPaint)
        // Fill the box
        canvas.drawRect(getBoxRect(), overlayPaint)
        // The path traces the four corners and closes back to the start. getBoxRect recomputes the
        // rectangle on every call.
        val path = Path()
        // Set path to the rectangle's position
        path.moveTo(getBoxRect().left, getBoxRect().top)
        path.lineTo(getBoxRect().right, getBoxRect().top)
        path.lineTo(getBoxRect().right, getBoxRect().bottom)
        path.lineTo(getBoxRect().left, getBoxRect().bottom)
        path.close() // Draw the border
        borderPaint.color = getBoxBorderColor()
        canvas.drawPath(path, borderPaint)
    }
}
