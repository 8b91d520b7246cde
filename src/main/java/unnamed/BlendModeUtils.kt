/*
 * Translates blend modes between three models: Compose's BlendMode, the platform BlendMode and the
 * older PorterDuff.Mode. Each function is a single when table with a SrcOver fallback, so
 * unmatched input never throws and always draws as plain source-over. toBlendMode and
 * toBlendModeValue list the same 29 pairs in the same order, so a listed mode survives a round
 * trip. toPorterDuffMode covers only a subset and loses information.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff
import androidx.compose.ui.graphics.BlendMode as DefaultBlendMode

/**
 * Converts a [DefaultBlendMode] to the platform [BlendMode]; values without a match
 * become [BlendMode.SRC_OVER].
 */
internal fun DefaultBlendMode.toBlendMode(): BlendMode = when (this) {
    // Each branch pairs a Compose mode with the platform constant for the same operation. For
    // example, Screen becomes SCREEN here and SCREEN becomes Screen in toBlendModeValue. Keep this
    // table and the reverse one in step: a mode added to only one of them falls to the else branch
    // on the way back.
    DefaultBlendMode.Clear -> BlendMode.CLEAR
    DefaultBlendMode.Src -> BlendMode.SRC
    DefaultBlendMode.Dst -> BlendMode.DST
    DefaultBlendMode.SrcOver -> BlendMode.SRC_OVER
    DefaultBlendMode.DstOver -> BlendMode.DST_OVER
    DefaultBlendMode.SrcIn -> BlendMode.SRC_IN
    DefaultBlendMode.DstIn -> BlendMode.DST_IN
    DefaultBlendMode.SrcOut -> BlendMode.SRC_OUT
    DefaultBlendMode.DstOut -> BlendMode.DST_OUT
    DefaultBlendMode.SrcAtop -> BlendMode.SRC_ATOP
    DefaultBlendMode.DstAtop -> BlendMode.DST_ATOP
    DefaultBlendMode.Xor -> BlendMode.XOR
    DefaultBlendMode.Plus -> BlendMode.PLUS
    DefaultBlendMode.Modulate -> BlendMode.MODULATE
    DefaultBlendMode.Screen -> BlendMode.SCREEN
    DefaultBlendMode.Overlay -> BlendMode.OVERLAY
    DefaultBlendMode.Darken -> BlendMode.DARKEN
    DefaultBlendMode.Lighten -> BlendMode.LIGHTEN
    DefaultBlendMode.ColorDodge -> BlendMode.COLOR_DODGE
    DefaultBlendMode.ColorBurn -> BlendMode.COLOR_BURN
    // Compose spells Hardlight and Softlight with a lowercase l, while the platform constants are
    // HARD_LIGHT and SOFT_LIGHT, so the names do not line up character for character.
    DefaultBlendMode.Hardlight -> BlendMode.HARD_LIGHT
    DefaultBlendMode.Softlight -> BlendMode.SOFT_LIGHT
    DefaultBlendMode.Difference -> BlendMode.DIFFERENCE
    DefaultBlendMode.Exclusion -> BlendMode.EXCLUSION
    DefaultBlendMode.Multiply -> BlendMode.MULTIPLY
    DefaultBlendMode.Hue -> BlendMode.HUE
    DefaultBlendMode.Saturation -> BlendMode.SATURATION
    DefaultBlendMode.Color -> BlendMode.COLOR
    DefaultBlendMode.Luminosity -> BlendMode.LUMINOSITY
    else -> BlendMode.SRC_OVER
}

/**
 * Converts a platform [BlendMode] to a [DefaultBlendMode]; values without a match
 * become [DefaultBlendMode.SrcOver].
 */
internal fun BlendMode.toBlendModeValue(): DefaultBlendMode = when (this) {
    // This table is the exact inverse of toBlendMode, branch for branch. A platform constant
    // missing here would become SrcOver silently, with no error.
    BlendMode.CLEAR -> DefaultBlendMode.Clear
    BlendMode.SRC -> DefaultBlendMode.Src
    BlendMode.DST -> DefaultBlendMode.Dst
    BlendMode.SRC_OVER -> DefaultBlendMode.SrcOver
    BlendMode.DST_OVER -> DefaultBlendMode.DstOver
    BlendMode.SRC_IN -> DefaultBlendMode.SrcIn
    BlendMode.DST_IN -> DefaultBlendMode.DstIn
    BlendMode.SRC_OUT -> DefaultBlendMode.SrcOut
    BlendMode.DST_OUT -> DefaultBlendMode.DstOut
    BlendMode.SRC_ATOP -> DefaultBlendMode.SrcAtop
    BlendMode.DST_ATOP -> DefaultBlendMode.DstAtop
    BlendMode.XOR -> DefaultBlendMode.Xor
    BlendMode.PLUS -> DefaultBlendMode.Plus
    BlendMode.MODULATE -> DefaultBlendMode.Modulate
    BlendMode.SCREEN -> DefaultBlendMode.Screen
    BlendMode.OVERLAY -> DefaultBlendMode.Overlay
    BlendMode.DARKEN -> DefaultBlendMode.Darken
    BlendMode.LIGHTEN -> DefaultBlendMode.Lighten
    BlendMode.COLOR_DODGE -> DefaultBlendMode.ColorDodge
    BlendMode.COLOR_BURN -> DefaultBlendMode.ColorBurn
    BlendMode.HARD_LIGHT -> DefaultBlendMode.Hardlight
    BlendMode.SOFT_LIGHT -> DefaultBlendMode.Softlight
    BlendMode.DIFFERENCE -> DefaultBlendMode.Difference
    BlendMode.EXCLUSION -> DefaultBlendMode.Exclusion
    BlendMode.MULTIPLY -> DefaultBlendMode.Multiply
    BlendMode.HUE -> DefaultBlendMode.Hue
    BlendMode.SATURATION -> DefaultBlendMode.Saturation
    BlendMode.COLOR -> DefaultBlendMode.Color
    BlendMode.LUMINOSITY -> DefaultBlendMode.Luminosity
    else -> DefaultBlendMode.SrcOver
}

/**
 * Converts a [DefaultBlendMode] to a [PorterDuff.Mode]. Modulate maps to
 * [PorterDuff.Mode.MULTIPLY]; values without a Porter-Duff counterpart become
 * [PorterDuff.Mode.SRC_OVER].
 */
internal fun DefaultBlendMode.toPorterDuffMode(): PorterDuff.Mode = when (this) {
    // There are 18 branches, ending at Lighten plus Modulate. Compose modes such as ColorDodge,
    // Hue or Difference have no branch here, so they reach else and render as SRC_OVER.
    DefaultBlendMode.Clear -> PorterDuff.Mode.CLEAR
    DefaultBlendMode.Src -> PorterDuff.Mode.SRC
    DefaultBlendMode.Dst -> PorterDuff.Mode.DST
    DefaultBlendMode.SrcOver -> PorterDuff.Mode.SRC_OVER
    DefaultBlendMode.DstOver -> PorterDuff.Mode.DST_OVER
    DefaultBlendMode.SrcIn -> PorterDuff.Mode.SRC_IN
    DefaultBlendMode.DstIn -> PorterDuff.Mode.DST_IN
    DefaultBlendMode.SrcOut -> PorterDuff.Mode.SRC_OUT
    DefaultBlendMode.DstOut -> PorterDuff.Mode.DST_OUT
    DefaultBlendMode.SrcAtop -> PorterDuff.Mode.SRC_ATOP
    DefaultBlendMode.DstAtop -> PorterDuff.Mode.DST_ATOP
    DefaultBlendMode.Xor -> PorterDuff.Mode.XOR
    // Porter-Duff names the additive mode ADD where the other two models call it Plus.
    DefaultBlendMode.Plus -> PorterDuff.Mode.ADD
    DefaultBlendMode.Screen -> PorterDuff.Mode.SCREEN
    DefaultBlendMode.Overlay -> PorterDuff.Mode.OVERLAY
    DefaultBlendMode.Darken -> PorterDuff.Mode.DARKEN
    DefaultBlendMode.Lighten -> PorterDuff.Mode.LIGHTEN
    // Modulate is paired with the Porter-Duff MULTIPLY constant, because Porter-Duff has no
    // constant named Modulate.
    DefaultBlendMode.Modulate -> PorterDuff.Mode.MULTIPLY
    else -> PorterDuff.Mode.SRC_OVER
}
