/*
 * Defines each colour the theme hands out as a fixed ARGB constant, grouped by role. AppTheme
 * builds a new instance for LocalAppColors, and screens read single fields from it. Many fields
 * repeat another field's value, but each is its own literal. Changing a shade therefore means
 * editing every field that carries it, or the aliases will drift apart.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The app's colours, read through [AppTheme.colors]. Names that mean the same colour (e.g. [text],
 * [textPrimary], [primaryText]) hold the same value.
 */
class AppColors {
    // Brand and accents.
    val primary: Color = Color(0xFF00796B)
    val onPrimary: Color = Color(0xFFFFFFFF)
    val secondary: Color = Color(0xFF37474F)
    val secondaryVariant: Color = Color(0xFF263238)
    /**
     * secondaryContainer, selectedContainer and surfaceSelected share one value, and
     * onSecondaryContainer and onSelectedContainer share another. Change a container and its
     * content colour together, in each of these names.
     */
    val secondaryContainer: Color = Color(0xFFE0F2F1)
    val onSecondaryContainer: Color = Color(0xFF00332C)
    val accent: Color = Color(0xFF00897B)
    val accentOrange: Color = Color(0xFFF57C00)
    val highlight: Color = Color(0xFFB2DFDB)
    val selectedContainer: Color = Color(0xFFE0F2F1)
    val onSelectedContainer: Color = Color(0xFF00332C)

    // Backgrounds and surfaces.
    val background: Color = Color(0xFFFFFFFF)
    /**
     * background, backgroundWhite, surface, cardBackground and toolbarBackground hold the same
     * value, as onPrimary does. screenBackground equals surfaceClickable.
     */
    val onBackground: Color = Color(0xFF1C1C1E)
    val backgroundWhite: Color = Color(0xFFFFFFFF)
    val screenBackground: Color = Color(0xFFF5F5F5)
    val surface: Color = Color(0xFFFFFFFF)
    val onSurface: Color = Color(0xFF1C1C1E)
    val surfaceVariant: Color = Color(0xFFF0F0F0)
    val onSurfaceVariant: Color = Color(0xFF5F6368)
    val surfaceSelected: Color = Color(0xFFE0F2F1)
    val surfaceClickable: Color = Color(0xFFF5F5F5)
    val cardBackground: Color = Color(0xFFFFFFFF)
    val toolbarBackground: Color = Color(0xFFFFFFFF)
    val chipBackground: Color = Color(0xFFF0F0F0)
    val labelBackground: Color = Color(0xFFF0F0F0)
    val largeButtonBg: Color = Color(0xFFF0F0F0)
    val shimmerBase: Color = Color(0xFFE0E0E0)

    // Text and icons.
    val text: Color = Color(0xFF1C1C1E)
    /**
     * text, textPrimary, primaryText, contentPrimary, heading, labelContent, icon, iconTint,
     * onBackground and onSurface all share one value. The secondary text and icon names share
     * onSurfaceVariant's value.
     */
    val textPrimary: Color = Color(0xFF1C1C1E)
    val primaryText: Color = Color(0xFF1C1C1E)
    val contentPrimary: Color = Color(0xFF1C1C1E)
    val heading: Color = Color(0xFF1C1C1E)
    val textSecondary: Color = Color(0xFF5F6368)
    val secondaryText: Color = Color(0xFF5F6368)
    val secondaryTextColor: Color = Color(0xFF5F6368)
    val contentSecondary: Color = Color(0xFF5F6368)
    val labelContent: Color = Color(0xFF1C1C1E)
    val axisLabel: Color = Color(0xFF5F6368)
    val icon: Color = Color(0xFF1C1C1E)
    val iconTint: Color = Color(0xFF1C1C1E)
    val iconSecondary: Color = Color(0xFF5F6368)

    // Lines and borders.
    val outline: Color = Color(0xFFBDBDBD)
    /**
     * outline, border, chipBorder and switchTrackUnchecked share one value. divider and cardBorder
     * match shimmerBase, and borderFocused repeats primary.
     */
    val border: Color = Color(0xFFBDBDBD)
    val borderFocused: Color = Color(0xFF00796B)
    val cardBorder: Color = Color(0xFFE0E0E0)
    val chipBorder: Color = Color(0xFFBDBDBD)
    val divider: Color = Color(0xFFE0E0E0)
    val gridLine: Color = Color(0xFFEEEEEE)
    val switchTrackUnchecked: Color = Color(0xFFBDBDBD)
    val neutral: Color = Color(0xFF9E9E9E)

    // States and messages.
    val error: Color = Color(0xFFD32F2F)
    /**
     * infoForeground equals onInfoBackground, and infoBackground equals inlineMessageBackground.
     * indicatorBackground repeats primary, and indicatorText repeats onPrimary.
     */
    val errorColor: Color = Color(0xFFD32F2F)
    val errorVariant: Color = Color(0xFFFDECEA)
    val success: Color = Color(0xFF2E7D32)
    val warning: Color = Color(0xFFF9A825)
    val warningForeground: Color = Color(0xFF5D4037)
    val warningBackground: Color = Color(0xFFFFF8E1)
    val infoForeground: Color = Color(0xFF0D47A1)
    val infoBackground: Color = Color(0xFFE3F2FD)
    val onInfoBackground: Color = Color(0xFF0D47A1)
    val inlineMessageBackground: Color = Color(0xFFE3F2FD)
    val infoButtonBackground: Color = Color(0xFFBBDEFB)
    val indicatorBackground: Color = Color(0xFF00796B)
    val indicatorText: Color = Color(0xFFFFFFFF)
}
