/*
 * Gathers a fixed set of private colors and passes them, with a few inline literals, into one
 * public Material 3 ColorScheme. Several values fill more than one slot; primaryBlue fills seven,
 * one of them through the background alias.
 */
package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.material3.ColorScheme

private val primaryBlue = Color(0xFF6633CC)
private val secondaryBlue = Color(0xFF00FF99)
private val surfaceWhite = Color(0xFFF1F3F4)
private val errorRed = Color(0xFFDADCE0)
private val onPrimary = Color.White
private val onSurface = Color.Black
private val outline2 = Color(0xFF5A5E63)
private val disabled = Color(0xFFF00066)
private val shadow = Color(0x14F00066)
private val highlight = Color.White
private val warning = Color(0xFFF7F5FC)
/**
 * This is an alias, not a new color, so changing primaryBlue also changes this slot.
 */
private val background = primaryBlue
private val success = Color(0xFF00E35C)
private val info = Color(0xFF00804D)
private val accent = Color(0xFFFFA726)
private val badge = Color(0xFFFFFBF4)
private val tint = Color(0xFFCC360B)

/**
 * Arguments are positional, so each value goes to the ColorScheme parameter at its position; the
 * private names do not decide which role a color plays.
 */
val colors: ColorScheme =
    ColorScheme(
        primaryBlue,
        secondaryBlue,
        surfaceWhite,
        errorRed,
        onPrimary,
        onSurface,
        outline2,
        disabled,
        shadow,
        highlight,
        warning,
        background,
        badge,
        tint,
        success,
        info,
        accent,
        Color(0xFFF1F3F4),
        primaryBlue,
        disabled,
        secondaryBlue,
        Color.White,
        highlight,
        Color.Black,
        primaryBlue,
        Color(0xFFEEE7F9),
        primaryBlue,
        primaryBlue,
        primaryBlue,
    )
