/*
 * Extension helpers for views and view groups: a theme touch-feedback foreground, a circular
 * reveal that shows or hides a view, a drawn shadow background, a layout inflater property and
 * foreground clearing. The animation and foreground helpers change the receiver directly.
 * createShadowBackground returns a Drawable and also switches the view to a software layer.
 */
package unnamed

import android.animation.Animator
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.OvalShape
import android.graphics.drawable.shapes.RectShape
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlin.math.hypot

internal fun View.applySelectableBackground() {
    val typedValue = TypedValue()
    // With resolveRefs true, references are followed so that resourceId names the drawable itself.
    context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
    // It is set as the foreground, so any background already on the view is kept.
    foreground = AppCompatResources.getDrawable(context, typedValue.resourceId)
}

internal fun View.animateCircularReveal(
    visible: Boolean
) {
    // This dimension serves as the circle's center x, with center y 0, so the circle grows from a
    // point on the top edge.
    val revealRadius = resources.getDimensionPixelSize(R.dimen.revealStartRadius)
    // The diagonal covers the whole view from any center inside it; a 300×400 view gives 500.
    val endRadius = hypot(width.toFloat(), height.toFloat())
    val reveal = ViewAnimationUtils.createCircularReveal(
        this,
        revealRadius,
        0,
        if (visible) 0f else endRadius,
        if (visible) endRadius else 0f
    )
    reveal.interpolator = FastOutSlowInInterpolator()
    reveal.duration = 600
    if (visible) {
        // Showing waits 150 ms and makes the view visible only when the animation starts, so it
        // does not appear before the delay ends.
        reveal.startDelay = 150
        reveal.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animator: Animator) {
            }

            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationRepeat(animator: Animator) {
            }
        })
    } else {
        reveal.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {}

            override fun onAnimationEnd(animator: Animator) {
                // GONE is set only after the circle has shrunk, so the view stays drawn while it
                // collapses.
                visibility = View.GONE
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationRepeat(animator: Animator) {}
        })
    }
    reveal.start()
}

internal fun View.createShadowBackground(
    backgroundColor: Int,
    shadowRadius: Float,
    shadowColor: Int,
    elevation: Int,
    onlyBottomShadow: Boolean
): Drawable {
    val padding = Rect()
    // Bottom-only pads just the bottom by the elevation. Otherwise the sides and top get half of
    // it; elevation 8 gives 4, 4, 4 and 8 at the bottom.
    if (onlyBottomShadow) {
        padding.left = 0
        padding.right = 0
        padding.top = 0
        padding.bottom = elevation
    } else {
        padding.left = elevation / 2
        padding.right = elevation / 2
        padding.top = elevation / 2
        padding.bottom = elevation
    }

    val shapeDrawable = ShapeDrawable()
    shapeDrawable.setPadding(padding)
    shapeDrawable.paint.color = backgroundColor
    if (onlyBottomShadow) {
        // Bottom-only ignores shadowRadius and uses a fixed blur of 25 offset 10 downward. The
        // other case centers the shadow with the given radius.
        shapeDrawable.paint.setShadowLayer(
            25f,
            0f,
            10f,
            shadowColor
        )
    } else {
        shapeDrawable.paint.setShadowLayer(
            shadowRadius,
            0f,
            0f,
            shadowColor
        )
    }
    // The layer type applies to the whole view, so all of it is rendered in software from here on.
    setLayerType(View.LAYER_TYPE_SOFTWARE, shapeDrawable.paint)
    if (onlyBottomShadow) {
        shapeDrawable.shape = OvalShape()
    } else {
        shapeDrawable.shape = RectShape()
    }
    val drawable = LayerDrawable(arrayOf<Drawable>(shapeDrawable))
    if (onlyBottomShadow) {
        // Insets shrink the shape inside the drawable bounds: 4 at the sides and twice the
        // elevation at top and bottom, so elevation 8 leaves 16 above and below.
        drawable.setLayerInset(0, 4, 2 * elevation, 4, 2 * elevation)
    } else {
        drawable.setLayerInset(
            0,
            elevation,
            2 * elevation,
            elevation,
            2 * elevation
        )
    }
    return drawable
}

val ViewGroup.layoutInflater: LayoutInflater
    get() {
        // Each access does a fresh lookup from the group's own context.
        return LayoutInflater.from(context)
    }

fun View.clearForeground() {
    // Also removes a foreground set by applySelectableBackground.
    foreground = null
}
