/*
 * ConstraintLayout whose background is a glow drawable built from two theme colors, and which is
 * made non-clickable and non-focusable when created. Disabling it tints the background with a
 * disabled theme color. Enabling it clears the tint and rebuilds the glow. Either way, the new
 * enabled flag is pushed to its direct children.
 */
package com.lansanor.android.emsp.shared

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import unnamed.GlowColors
import unnamed.ViewBackgrounds
import androidx.core.view.children
import unnamed.createGlowDrawable
import unnamed.dpToPx
import unnamed.resolveThemeAttribute

class GlowingConstraintLayout(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs) {
    init {
        isClickable = false
        isFocusable = false

        applyGlowBackground()
    }

    private fun applyGlowBackground() {
        val startColor = context.resolveThemeAttribute(GlowColors.glowStart)
        val endColor = context.resolveThemeAttribute(GlowColors.glowEnd)

        background = createGlowDrawable(
            startColor = startColor,
            startOpacityPercentage = 25.dpToPx().toFloat(),
            endColor = endColor,
            endOpacityPercentage = 16.dpToPx(),
            clipToUsualBounds = false
        )
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        if (enabled) {
            // The tint is cleared before the glow is rebuilt, so the new background is not drawn
            // through the disabled tint.
            backgroundTintList = null
            applyGlowBackground()
        } else {
            val disabledColor = context.resolveThemeAttribute(GlowColors.glowDisabled)
            ViewBackgrounds.setBackgroundTintList(this, ColorStateList.valueOf(disabledColor))
        }

        // children covers only direct children, so deeper descendants keep their own enabled flag.
        children.forEach { it.isEnabled = enabled }
    }
}
