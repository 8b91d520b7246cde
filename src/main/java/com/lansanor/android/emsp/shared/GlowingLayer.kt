/*
 * Non-interactive ConstraintLayout whose glow background is configured from layout attributes,
 * read once during construction. Start and end color, start and end opacity, and clipping can each
 * be set in XML. Missing colors fall back to theme colors, missing opacities to dp-based defaults,
 * and clipping defaults to true.
 */
package com.lansanor.android.emsp.shared

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.GlowColors
import unnamed.GlowingLayerAttrs
import unnamed.createGlowDrawable
import unnamed.dpToPx
import unnamed.resolveThemeAttribute

class GlowingLayer(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        readStyleAttributes(context, attrs, 0)
    }

    private fun readStyleAttributes(context: Context, attrs: AttributeSet, defStyle: Int) {
        // defStyle is 0 from init, and the default style resource is 0, so only the layout
        // attributes and the theme supply values.
        val attributes = context.obtainStyledAttributes(attrs, GlowingLayerAttrs.GlowingLayer, defStyle, 0)

        val startOpacityPercentage = attributes.getDimension(
            GlowingLayerAttrs.GlowingLayer_glowStartOpacityPercentage,
            25.dpToPx().toFloat()
        )

        // The end value is read as a float dimension and truncated by toInt when passed on, e.g.
        // 16.7 becomes 16.
        val endOpacityPercentage = attributes.getDimension(
            GlowingLayerAttrs.GlowingLayer_glowEndOpacityPercentage,
            16.dpToPx().toFloat()
        )

        val startColor = attributes.getColor(
            GlowingLayerAttrs.GlowingLayer_glowStartColor,
            context.resolveThemeAttribute(GlowColors.glowStartDefault),
        )
        val endColor = attributes.getColor(
            GlowingLayerAttrs.GlowingLayer_glowEndColor,
            context.resolveThemeAttribute(GlowColors.glowEndDefault),
        )

        val clipToUsualBounds = attributes.getBoolean(
            GlowingLayerAttrs.GlowingLayer_clipToUsualBounds,
            true
        )

        isClickable = false
        isFocusable = false

        // When clipToUsualBounds is false, the glow is drawn unclipped.
        background = createGlowDrawable(
            startColor = startColor,
            startOpacityPercentage = startOpacityPercentage,
            endColor = endColor,
            endOpacityPercentage = endOpacityPercentage.toInt(),
            clipToUsualBounds = clipToUsualBounds
        )
        // Recycled only after every value has been read, since the TypedArray must not be used
        // afterwards.
        attributes.recycle()
    }
}
