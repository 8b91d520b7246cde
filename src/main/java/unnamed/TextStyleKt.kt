/*
 * Resolves, merges and interpolates the Style values used for text spans. resolveDefaults fills
 * unset fields with fixed defaults. merge lays caller-given attributes over an existing Style,
 * where null, unspecified sizes and the 16L colour marker mean "keep the current value". lerp
 * blends two Styles field by field: continuous fields go through interpolation helpers, and
 * discrete fields switch at a fraction of 0.5. mergePlatformStyle and lerpPlatformStyle handle the
 * nullable platform style for merge and lerp.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.isUnspecified
import androidx.compose.ui.layout.isUnspecified
import androidx.compose.ui.text.PlatformSpanStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

/**
 * Used when a style's fontSize is unspecified; letter spacing falls back to zeroTextUnit instead.
 */
private val defaultFontSize = 14.sp
private val zeroTextUnit = 0.sp
private val DefaultBackground = ColorUtils.Defaults.Unspecified
private val DefaultColor = ColorUtils.Defaults.Black

/**
 * Used by resolveDefaults as the takeOrElse fallback for textForegroundStyle, built from
 * DefaultColor.
 */
val DefaultSpanStyle = PaintBrush.factory(DefaultColor)

/**
 * Builds a new Style in which each null or unspecified field gets a fixed default, such as 14.sp
 * for fontSize, FontWeight.Normal and Fill for drawStyle; platformStyle is copied as it is, so it
 * can stay null.
 */
internal fun resolveDefaults(style: Style): Style {
    val spanStyle = style.textForegroundStyle.takeOrElse { DefaultSpanStyle }

    return Style(
        fontFamily = style.fontFamily ?: FontFamily.Default,
        fontSize = if (style.fontSize.isUnspecified) defaultFontSize else style.fontSize,
        fontWeight = style.fontWeight ?: FontWeight.Normal,
        fontStyle = style.fontStyle ?: FontStyle.Normal,
        fontSynthesis = style.fontSynthesis ?: FontSynthesis.All,
        fontFeatureSettings = style.fontFeatureSettings ?: "",
        letterSpacing = if (style.letterSpacing.isUnspecified) zeroTextUnit else style.letterSpacing,
        baselineShift = style.baselineShift ?: BaselineShift.None,
        textGeometricTransform = style.textGeometricTransform
            ?: TextGeometricTransform.None,
        localeList = style.localeList ?: LocaleList2.Current,
        // 16L marks a color that is not set
        background = if (style.background == 16L) DefaultBackground else style.background,
        textDecoration = style.textDecoration ?: TextDecoration.None,
        shadow = style.shadow ?: Shadow.None,
        platformStyle = style.platformStyle,
        drawStyle = style.drawStyle ?: Fill,
        textForegroundStyle = spanStyle,
    )
}

/**
 * Lays the arguments over this Style. A null argument, an unspecified fontSize or letterSpacing,
 * or a color or background equal to 16L keeps the current value. Example: with this at 14.sp,
 * passing fontSize 20.sp with every other argument null or unset returns a new Style at 20.sp,
 * with all other fields copied from this. That holds only when this style has no brush.
 */
internal fun Style.merge(
    color: Long,
    brush: Brush?,
    alpha: Float,
    fontSize: Long,
    fontWeight: FontWeight?,
    fontStyle: FontStyle?,
    fontSynthesis: FontSynthesis?,
    fontFamily: FontFamily?,
    fontFeatureSettings: String?,
    letterSpacing: Long,
    baselineShift: BaselineShift?,
    textGeometricTransform: TextGeometricTransform?,
    localeList: LocaleList2?,
    background: Long,
    textDecoration: TextDecoration?,
    shadow: Shadow?,
    platformStyle: PlatformSpanStyle?,
    drawStyle: DrawStyle?,
): Style {
    // 16L marks a color that is not set
    if (
        (!fontSize.isUnspecified && fontSize != this.fontSize) ||
        (brush == null && color != 16L && color != textForegroundStyle.color) ||
        (fontStyle != null && fontStyle != this.fontStyle) ||
        (fontWeight != null && fontWeight != this.fontWeight) ||
        (fontFamily != null && fontFamily !== this.fontFamily) ||
        (!letterSpacing.isUnspecified && letterSpacing != this.letterSpacing) ||
        (textDecoration != null && textDecoration != this.textDecoration) ||
        brush != textForegroundStyle.brush ||
        (brush != null && alpha != textForegroundStyle.alpha) ||
        (fontSynthesis != null && fontSynthesis != this.fontSynthesis) ||
        (fontFeatureSettings != null && fontFeatureSettings != this.fontFeatureSettings) ||
        (baselineShift != null && baselineShift != this.baselineShift) ||
        (textGeometricTransform != null && textGeometricTransform != this.textGeometricTransform) ||
        (localeList != null && localeList != this.localeList) ||
        ((
                background != 16L &&
                        background != this.background
                )) ||
        (shadow != null && shadow != this.shadow) ||
        (platformStyle != null && platformStyle != this.platformStyle) ||
        (drawStyle != null && drawStyle != this.drawStyle)
    ) {
        // Reached when any argument differs. fontFamily is compared by reference (!==), so an
        // equal but distinct instance also lands here. brush is compared even when null, so
        // passing null while this style has a brush lands here too.
        return Style(
            textForegroundStyle = textForegroundStyle.merge(
                if (brush != null) {
                    // With a brush, alpha goes along with it and the color argument is ignored.
                    PaintBrush.factory(
                        brush = brush,
                        alpha = alpha,
                    )
                } else {
                    // Without a brush, only color builds the new foreground and alpha is ignored;
                    // either way the result is merged into the current foreground.
                    PaintBrush.factory(
                        color = color,
                    )
                }
            ),
            fontSize = if (!fontSize.isUnspecified) fontSize else this.fontSize,
            fontWeight = fontWeight ?: this.fontWeight,
            fontStyle = fontStyle ?: this.fontStyle,
            fontSynthesis = fontSynthesis ?: this.fontSynthesis,
            fontFamily = fontFamily ?: this.fontFamily,
            fontFeatureSettings = fontFeatureSettings ?: this.fontFeatureSettings,
            letterSpacing = if (!letterSpacing.isUnspecified) letterSpacing else this.letterSpacing,
            baselineShift = baselineShift ?: this.baselineShift,
            textGeometricTransform = textGeometricTransform ?: this.textGeometricTransform,
            localeList = localeList ?: this.localeList,
            background = if (background != 16L) {
                background
            } else {
                this.background
            },
            textDecoration = textDecoration ?: this.textDecoration,
            shadow = shadow ?: this.shadow,
            platformStyle = mergePlatformStyle(this, platformStyle),
            drawStyle = drawStyle ?: this.drawStyle,
        )
    } else {
        // No argument would change anything, so the receiver itself is returned instead of a copy.
        return this
    }
}

/**
 * A null side yields the other side unchanged; only when both are present are they merged, with
 * the style's own platform style as the receiver.
 */
private fun mergePlatformStyle(
    style: Style,
    other: PlatformSpanStyle?,
): PlatformSpanStyle? {
    if (style.platformStyle == null) return other
    if (other == null) return style.platformStyle

    return style.platformStyle.merge(other)
}

/**
 * fontSize, letterSpacing, both colours, fontWeight, baselineShift, geometric transform, shadow
 * and platform style go through their own interpolation helpers. A missing value stands in as
 * FontWeight.Normal, BaselineShift(0f), TextGeometricTransform.None or Shadow(). The other fields
 * use lerpDiscrete, so at 0.49 they come from start and at 0.5 from stop.
 */
fun lerp(
    start: Style,
    stop: Style,
    fraction: Float,
): Style = Style(
    textForegroundStyle = ColorKt.lerp(start.textForegroundStyle, stop.textForegroundStyle, fraction),
    fontSize = lerpTextUnit(start.fontSize, stop.fontSize, fraction),
    fontWeight = InterpolationKt.interpolate(
        fraction = fraction,
        start = start.fontWeight ?: FontWeight.Normal,
        stop = stop.fontWeight ?: FontWeight.Normal,
    ),
    fontStyle = lerpDiscrete(start.fontStyle, stop.fontStyle, fraction),
    fontSynthesis = lerpDiscrete(start.fontSynthesis, stop.fontSynthesis, fraction),
    fontFamily = lerpDiscrete(start.fontFamily, stop.fontFamily, fraction),
    fontFeatureSettings = lerpDiscrete(start.fontFeatureSettings, stop.fontFeatureSettings, fraction),
    letterSpacing = lerpTextUnit(start.letterSpacing, stop.letterSpacing, fraction),
    baselineShift = lerp(
        start.baselineShift ?: BaselineShift(0f),
        stop.baselineShift ?: BaselineShift(0f),
        fraction,
    ),
    textGeometricTransform = PointInterpolator.interpolate(
        start = start.textGeometricTransform ?: TextGeometricTransform.None,
        stop = stop.textGeometricTransform ?: TextGeometricTransform.None,
        fraction = fraction,
    ),
    localeList = lerpDiscrete(start.localeList, stop.localeList, fraction),
    background = ColorInterpolator.lerp(start.background, stop.background, fraction),
    textDecoration = lerpDiscrete(start.textDecoration, stop.textDecoration, fraction),
    shadow = ShadowKt.lerp(
        start = start.shadow ?: Shadow(),
        stop = stop.shadow ?: Shadow(),
        fraction = fraction,
    ),
    platformStyle = lerpPlatformStyle(
        start = start.platformStyle,
        stop = stop.platformStyle,
        fraction = fraction,
    ),
    drawStyle = lerpDiscrete(start.drawStyle, stop.drawStyle, fraction),
)

/**
 * Returns null only when both sides are null; a single null side is replaced by
 * PlatformSpanStyle.Default, so the other style still blends toward or away from that default.
 */
private fun lerpPlatformStyle(
    start: PlatformSpanStyle?,
    stop: PlatformSpanStyle?,
    fraction: Float,
): PlatformSpanStyle? {
    if (start == null && stop == null) return null

    return PlatformSpanStyleKt.lerp(
        start = start ?: PlatformSpanStyle.Default,
        stop = stop ?: PlatformSpanStyle.Default,
        fraction = fraction,
    )
}

/**
 * Linearly interpolate between two values discretely. If
 * [fraction] is less than 0.5 then return [start] otherwise [stop]
 *
 * @param start the value corresponding to a fraction of 0.0
 * @param stop the value corresponding to a fraction of 1.0
 * @param fraction weight given to the [stop] value when determining the
 * lerped value.
 *
 * @return the lerped value
 */
internal fun <T> lerpDiscrete(
    start: T,
    stop: T,
    fraction: Float,
): T = if (fraction < 0.5) start else stop

/**
 * Linearly interpolate between two text lengths.
 *
 * If either value is unspecified, switches discretely between them.
 *
 * @param start the value corresponding to a fraction of 0.0
 * @param stop the value corresponding to a fraction of 1.0
 * @param fraction weight given to the [stop] value when determining the
 * lerped value.
 *
 * @return the lerped value
 */
fun lerpTextUnit(
    start: Long,
    stop: Long,
    fraction: Float,
): Long {
    // Example: 12.sp and 20.sp go to the continuous lerp; 12.sp with an unspecified stop gives
    // 12.sp at fraction 0.3 and the unspecified value at 0.5 or more.
    return if (start.isUnspecified.not() && stop.isUnspecified.not()) {
        lerp(
            start,
            stop,
            fraction,
        )
    } else {
        lerpDiscrete(
            start = start,
            stop = stop,
            fraction = fraction,
        )
    }
}
