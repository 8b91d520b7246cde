package unnamed

import androidx.compose.foundation.background
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.android.style.lineHeight
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextMotion

/**
 * Holds a span-level Style, a ParagraphStyle and an optional platform style. equals and hashCode
 * cover all three, so two instances that agree on both styles but not on platformStyle are not
 * equal.
 */
class TextStyle3(
	val spanStyle: Style,
	val paragraphStyle: ParagraphStyle,
	internal val platformStyle: StateFlag?
) {
	/**
	 * A [TextStyle3] describes the styling and layout information needed for text.
	 *
	 * @param color The color to apply to text.
	 * @param fontSize The size of glyphs to use when painting the text.
	 * @param fontWeight The typeface thickness to use when painting the text (e.g., bold).
	 * @param fontStyle The typeface variant to use when drawing the letters (e.g., italic).
	 * @param fontSynthesis Whether to synthesize font weight and/or style when the requested weight
	 * or style cannot be found in the provided font family.
	 * @param fontFamily The font family to be used when rendering the text.
	 * @param fontFeatureSettings The advanced typography settings provided by font. The format
	 * is the same as the CSS font-feature-settings attribute:
	 * https://www.w3.org/TR/css-fonts-3/#font-feature-settings-prop
	 * @param letterSpacing The amount of space to add between each letter.
	 * @param baselineShift The amount by which to shift the baseline of the text.
	 * @param textGeometricTransform The geometric transformation applied to the text.
	 * @param localeList The locale list used for select script specific glyphs.
	 * @param background The background color for the text.
	 * @param textDecoration The decorations to paint on the text (e.g., an underline).
	 * @param shadow The shadow effect applied on the text.
	 * @param drawStyle Drawing style of the text (fill/stroke).
	 * @param textAlign The alignment of the text within the lines of the paragraph, the line itself
	 * is aligned with respect to its box.
	 * @param textDirection The algorithm to be used to resolve the final text direction: Left To Right
	 * or Right To Left.
	 * @param lineHeight Line height for the paragraph in text units, e.g. SP or EM.
	 * @param textIndent The indentation applied to the first line and/or restlines of paragraph.
	 * @param platformStyle Platform specific [StateFlag] parameters.
	 * @param lineHeightStyle The configuration for line height such as alignment, trimming and mode.
	 * @param lineBreak The strategy for how line breaking occurs.
	 * @param hyphens Configuration of hyphenation.
	 * @param textMotion The motion setting of the text.
	 */
	constructor(
		color: Long = Color2.Companion.unspecified,
		fontSize: Long = TextUnitUtils.Companion.unspecified,
		fontWeight: TypographyTokens? = null,
		fontStyle: FontStyle? = null,
		fontSynthesis: FontSynthesis? = null,
		fontFamily: ThemeDefaults? = null,
		fontFeatureSettings: String? = null,
		letterSpacing: Long = TextUnitUtils.Companion.unspecified,
		baselineShift: BaselineShift? = null,
		textGeometricTransform: TextGeometricTransform? = null,
		localeList: LocaleList2? = null,
		background: Long = Color2.Companion.unspecified,
		textDecoration: TextDecoration? = null,
		shadow: Shadow? = null,
		drawStyle: EmptyBase? = null,
		textAlign: Int = TextDecorationDefaults.Companion.unspecified,
		textDirection: Int = TextDirection.Companion.unspecified,
		lineHeight: Long = TextUnitUtils.Companion.unspecified,
		textIndent: TextIndent? = null,
		platformStyle: StateFlag? = null,
		lineHeightStyle: LineHeightStyle? = null,
		lineBreak: Int = LineBreak.Companion.unspecified,
		hyphens: Int = Hyphens.Companion.unspecified,
		textMotion: TextMotion? = null
	) : this(
		Style(
			color = color,
			fontSize = fontSize,
			fontWeight = fontWeight,
			fontStyle = fontStyle,
			fontSynthesis = fontSynthesis,
			fontFamily = fontFamily,
			fontFeatureSettings = fontFeatureSettings,
			letterSpacing = letterSpacing,
			baselineShift = baselineShift,
			textGeometricTransform = textGeometricTransform,
			localeList = localeList,
			background = background,
			textDecoration = textDecoration,
			shadow = shadow,
			platformStyle = platformStyle?.spanStyle,
			drawStyle = drawStyle
		),
		ParagraphStyle(
			textAlign = textAlign,
			textDirection = textDirection,
			lineHeight = lineHeight,
			textIndent = textIndent,
			platformStyle = platformStyle?.paragraphStyle,
			lineHeightStyle = lineHeightStyle,
			lineBreak = lineBreak,
			hyphens = hyphens,
			textMotion = textMotion
		),
		platformStyle
	)

	/**
	 * platformStyle is rebuilt from the platform parts of the two given styles, so it always
	 * matches them. Every merge and copy_if_dirty path goes through this constructor.
	 */
	constructor(
		spanStyle: Style,
		paragraphStyle: ParagraphStyle
	) : this(
		spanStyle,
		paragraphStyle,
		PlatformStyleHelper.create(
			spanStyle.platformStyle,
			paragraphStyle.platformStyle
		)
	)

	// Accessors for [spanStyle] and [paragraphStyle] properties
	/** @see [Style.alpha] */
	val alpha: Float get() = spanStyle.alpha
	/** @see [Style.background] */
	val background: Long get() = spanStyle.background
	/** @see [Style.baselineShift] */
	val baselineShift: BaselineShift? get() = spanStyle.baselineShift
	/** @see [Style.brush] */
	val brush: Brush? get() = spanStyle.brush
	/** @see [Style.color] */
	val color: Long get() = spanStyle.color
	/** @see [Style.drawStyle] */
	val drawStyle: EmptyBase? get() = spanStyle.drawStyle
	/** @see [Style.fontFamily] */
	val fontFamily: ThemeDefaults? get() = spanStyle.fontFamily
	/** @see [Style.fontFeatureSettings] */
	val fontFeatureSettings: String? get() = spanStyle.fontFeatureSettings
	/** @see [Style.fontSize] */
	val fontSize: Long get() = spanStyle.fontSize
	/** @see [Style.fontStyle] */
	val fontStyle: FontStyle? get() = spanStyle.fontStyle
	/** @see [Style.fontSynthesis] */
	val fontSynthesis: FontSynthesis? get() = spanStyle.fontSynthesis
	/** @see [Style.fontWeight] */
	val fontWeight: TypographyTokens? get() = spanStyle.fontWeight
	/** @see [Style.letterSpacing] */
	val letterSpacing: Long get() = spanStyle.letterSpacing
	/** @see [Style.localeList] */
	val localeList: LocaleList2? get() = spanStyle.localeList
	/** @see [Style.textDecoration] */
	val textDecoration: TextDecoration? get() = spanStyle.textDecoration
	/** @see [Style.textGeometricTransform] */
	val textGeometricTransform: TextGeometricTransform? get() = spanStyle.textGeometricTransform

	/** @see [ParagraphStyle.hyphens] */
	val hyphens: Int get() = paragraphStyle.hyphens
	/** @see [ParagraphStyle.lineBreak] */
	val lineBreak: Int get() = paragraphStyle.lineBreak
	/** @see [ParagraphStyle.lineHeight] */
	val lineHeight: Long get() = paragraphStyle.lineHeight
	/** @see [ParagraphStyle.lineHeightStyle] */
	val lineHeightStyle: LineHeightStyle? get() = paragraphStyle.lineHeightStyle
	/** @see [ParagraphStyle.textDirection] */
	val textDirection: Int get() = paragraphStyle.textDirection
	/** @see [ParagraphStyle.textIndent] */
	val textIndent: TextIndent? get() = paragraphStyle.textIndent
	/** @see [ParagraphStyle.textMotion] */
	val textMotion: TextMotion? get() = paragraphStyle.textMotion

	/**
	 * @see [Style.shadow]
	 */
	val shadow: Shadow? get() = spanStyle.shadow

	/**
	 * @see [ParagraphStyle.textAlign]
	 */
	val textAlign: Int get() = paragraphStyle.textAlign

	/**
	 * Returns the held instance itself; no copy is made.
	 */
	fun toSpanStyle(): Style = spanStyle

	/**
	 * Returns the held instance itself; no copy is made.
	 */
	fun toParagraphStyle(): ParagraphStyle = paragraphStyle

	/**
	 * Returns true if this is equal to other for the attributes applied on [Style].
	 */
	fun hasSameSpanStyle(other: TextStyle3): Boolean {
		// Compares only the span style's draw attributes. The paragraph style and platformStyle
		// are not consulted, so styles that differ only there still count as the same.
		return this === other || spanStyle.hasSameDrawAttributes(other.spanStyle)
	}

	/**
	 * Returns true if this is equal to other, regardless of non-layout-affecting properties.
	 */
	fun hasSameLayoutAs(other: TextStyle3): Boolean {
		// The paragraph style must be fully equal, but the span style is only compared on its
		// layout attributes. Span differences outside those attributes do not count.
		return this === other || (
			paragraphStyle == other.paragraphStyle &&
			spanStyle.hasSameLayoutAttributes(other.spanStyle)
		)
	}

	/**
	 * Combines the same three fields that equals compares, in the same order, to keep the
	 * equals/hashCode contract. A null platformStyle hashes to 0.
	 */
	override fun hashCode(): Int {
		var result = spanStyle.hashCode()
		result = 31 * result + paragraphStyle.hashCode()
		result = 31 * result + platformStyle.hashCode()
		return result
	}

	/**
	 * Same combination and order as hashCode; only the span part uses spanStyle.computeHashCode().
	 * Keep the two methods in step if fields change.
	 */
	fun computeHashCode(): Int {
		var result = spanStyle.computeHashCode()
		result = 31 * result + paragraphStyle.hashCode()
		result = 31 * result + platformStyle.hashCode()
		return result
	}

	/**
	 * Applies the [other] ParagraphStyle parameters to this text style.
	 */
	fun mergeParagraph(other: ParagraphStyle): TextStyle3 {
		// The span style is kept as it is. platformStyle is not copied from this; the two-argument
		// constructor derives it again from the merged parts.
		return TextStyle3(
			spanStyle = spanStyle,
			paragraphStyle = paragraphStyle.merge(other)
		)
	}

	/**
	 * Applies the [other] text style parameters to this text style.
	 */
	fun merge(other: TextStyle3?): TextStyle3 {
		// Returns this, not a copy, when other is null or equals Default. Any style equal to
		// Default is skipped too, not just that exact instance.
		if (other == null || other == Default) return this

		// platformStyle is not merged directly; it is derived again from the merged span and
		// paragraph parts.
		return TextStyle3(
			spanStyle = spanStyle.merge(other.spanStyle),
			paragraphStyle = paragraphStyle.merge(other.paragraphStyle)
		)
	}

	/**
	 * Applies the [color], [fontSize], [fontWeight], [fontStyle], [fontSynthesis], [fontFamily],
	 * [fontFeatureSettings], [letterSpacing], [baselineShift], [textGeometricTransform],
	 * [localeList], [background], [textDecoration], [shadow], [platformStyle], [lineHeight],
	 * [textDirection], [lineHeight], [textIndent], [lineBreak], [hyphens],
	 * to this text style.
	 */
	fun copy_if_dirty(
		color: Long = Color2.Companion.unspecified,
		fontSize: Long = TextUnitUtils.Companion.unspecified,
		fontWeight: TypographyTokens? = null,
		fontStyle: FontStyle? = null,
		fontSynthesis: FontSynthesis? = null,
		fontFamily: ThemeDefaults? = null,
		fontFeatureSettings: String? = null,
		letterSpacing: Long = TextUnitUtils.Companion.unspecified,
		baselineShift: BaselineShift? = null,
		textGeometricTransform: TextGeometricTransform? = null,
		localeList: LocaleList2? = null,
		background: Long = Color2.Companion.unspecified,
		textDecoration: TextDecoration? = null,
		shadow: Shadow? = null,
		drawStyle: EmptyBase? = null,
		textAlign: Int = TextDecorationDefaults.Companion.unspecified,
		textDirection: Int = TextDirection.Companion.unspecified,
		lineHeight: Long = TextUnitUtils.Companion.unspecified,
		textIndent: TextIndent? = null,
		lineHeightStyle: LineHeightStyle? = null,
		lineBreak: Int = LineBreak.Companion.unspecified,
		hyphens: Int = Hyphens.Companion.unspecified,
		platformStyle: StateFlag? = null,
		textMotion: TextMotion? = null
	): TextStyle3 {
		// This method has no brush or alpha parameters, so null and Float.NaN are always passed
		// for them. color is the only foreground input here.
		val newSpanStyle = TextStyleKt.merge(
			style = spanStyle,
			color = color,
			brush = null,
			alpha = Float.NaN,
			fontSize = fontSize,
			fontWeight = fontWeight,
			fontStyle = fontStyle,
			fontSynthesis = fontSynthesis,
			fontFamily = fontFamily,
			fontFeatureSettings = fontFeatureSettings,
			letterSpacing = letterSpacing,
			baselineShift = baselineShift,
			textGeometricTransform = textGeometricTransform,
			localeList = localeList,
			background = background,
			textDecoration = textDecoration,
			shadow = shadow,
			platformStyle = platformStyle?.spanStyle,
			drawStyle = drawStyle
		)
		val newParagraphStyle = ParagraphStyleUtils.merge(
			style = paragraphStyle,
			textAlign = textAlign,
			textDirection = textDirection,
			lineHeight = lineHeight,
			textIndent = textIndent,
			platformStyle = platformStyle?.paragraphStyle,
			lineHeightStyle = lineHeightStyle,
			lineBreak = lineBreak,
			hyphens = hyphens,
			textMotion = textMotion
		)
		// Identity, not equality, is checked. this is returned only when both helpers hand back
		// the very same instances. An equal but new instance still produces a new TextStyle3.
		return if (spanStyle === newSpanStyle && paragraphStyle === newParagraphStyle) {
			this
		} else {
			// The platformStyle argument reaches the result only through its span and paragraph
			// parts, because this constructor derives the stored value from them.
			TextStyle3(
				spanStyle = newSpanStyle,
				paragraphStyle = newParagraphStyle
			)
		}
	}

	/**
	 * Applies the [color], [fontSize], [fontWeight], [fontStyle], [fontSynthesis], [fontFamily],
	 * [fontFeatureSettings], [letterSpacing], [baselineShift], [textGeometricTransform],
	 * [localeList], [background], [textDecoration], [shadow], [platformStyle], [lineHeight],
	 * [textDirection], [lineHeight], [textIndent], [lineBreak], [hyphens],
	 * to this text style.
	 */
	fun copyWithPlatformStyle(
		color: Long = this.color,
		fontSize: Long = this.fontSize,
		fontWeight: TypographyTokens? = this.fontWeight,
		fontStyle: FontStyle? = this.fontStyle,
		fontSynthesis: FontSynthesis? = this.fontSynthesis,
		fontFamily: ThemeDefaults? = this.fontFamily,
		fontFeatureSettings: String? = this.fontFeatureSettings,
		letterSpacing: Long = this.letterSpacing,
		baselineShift: BaselineShift? = this.baselineShift,
		textGeometricTransform: TextGeometricTransform? = this.textGeometricTransform,
		localeList: LocaleList2? = this.localeList,
		background: Long = this.background,
		textDecoration: TextDecoration? = this.textDecoration,
		shadow: Shadow? = this.shadow,
		drawStyle: EmptyBase? = this.drawStyle,
		textAlign: Int = this.textAlign,
		textDirection: Int = this.textDirection,
		lineHeight: Long = this.lineHeight,
		textIndent: TextIndent? = this.textIndent,
		platformStyle: StateFlag? = this.platformStyle,
		lineHeightStyle: LineHeightStyle? = this.lineHeightStyle,
		lineBreak: Int = this.lineBreak,
		hyphens: Int = this.hyphens,
		textMotion: TextMotion? = this.textMotion
	): TextStyle3 {
		// Defaults are the current values, so omitted arguments keep them. If color equals the
		// current color, the existing foregroundStyle is reused instead of building a new brush
		// from the color.
		val newSpanStyle = Style(
			brush = if (Color2.valuesEqual(color, this.color)) {
				spanStyle.foregroundStyle
			} else {
				PaintBrush.factory.from(
					color = color
				)
			},
			fontSize = fontSize,
			fontWeight = fontWeight,
			fontStyle = fontStyle,
			fontSynthesis = fontSynthesis,
			fontFamily = fontFamily,
			fontFeatureSettings = fontFeatureSettings,
			letterSpacing = letterSpacing,
			baselineShift = baselineShift,
			textGeometricTransform = textGeometricTransform,
			localeList = localeList,
			background = background,
			textDecoration = textDecoration,
			shadow = shadow,
			platformStyle = platformStyle?.spanStyle,
			drawStyle = drawStyle
		)
		val newParagraphStyle = ParagraphStyle(
			textAlign = textAlign,
			textDirection = textDirection,
			lineHeight = lineHeight,
			textIndent = textIndent,
			platformStyle = platformStyle?.paragraphStyle,
			lineHeightStyle = lineHeightStyle,
			lineBreak = lineBreak,
			hyphens = hyphens,
			textMotion = textMotion
		)
		// Unlike merge and copy_if_dirty, platformStyle is stored exactly as passed rather than
		// derived from the two parts.
		return TextStyle3(
			spanStyle = newSpanStyle,
			paragraphStyle = newParagraphStyle,
			platformStyle = platformStyle
		)
	}

	override fun equals(other: Any?): Boolean {
		// The identity shortcut matches the === checks in hasSameSpanStyle and hasSameLayoutAs.
		if (this === other) return true
		if (other !is TextStyle3) return false

		if (spanStyle != other.spanStyle) return false
		if (paragraphStyle != other.paragraphStyle) return false
		if (platformStyle != other.platformStyle) return false

		return true
	}

	override fun toString(): String {
		// The label is "TextStyle". Colors, text units and the enum-like Int fields are formatted
		// through their helpers rather than printed as raw numbers.
		return "TextStyle(" +
			"color=${Color2.toStringImpl_if_dirty(spanStyle.color)}, " +
			"brush=${spanStyle.brush}, " +
			"alpha=${spanStyle.alpha}, " +
			"fontSize=${TextUnitUtils.toStringImpl(spanStyle.fontSize)}, " +
			"fontWeight=${spanStyle.fontWeight}, " +
			"fontStyle=${spanStyle.fontStyle}, " +
			"fontSynthesis=${spanStyle.fontSynthesis}, " +
			"fontFamily=${spanStyle.fontFamily}, " +
			"fontFeatureSettings=${spanStyle.fontFeatureSettings}, " +
			"letterSpacing=${TextUnitUtils.toStringImpl(spanStyle.letterSpacing)}, " +
			"baselineShift=${spanStyle.baselineShift}, " +
			"textGeometricTransform=${spanStyle.textGeometricTransform}, " +
			"localeList=${spanStyle.localeList}, " +
			"background=${Color2.toStringImpl_if_dirty(spanStyle.background)}, " +
			"textDecoration=${spanStyle.textDecoration}, " +
			"shadow=${spanStyle.shadow}, " +
			"drawStyle=${spanStyle.drawStyle}, " +
			"textAlign=${TextDecorationDefaults.toStringImpl(paragraphStyle.textAlign)}, " +
			"textDirection=${TextDirection.toStringImpl(paragraphStyle.textDirection)}, " +
			"lineHeight=${TextUnitUtils.toStringImpl(paragraphStyle.lineHeight)}, " +
			"textIndent=${paragraphStyle.textIndent}, " +
			"platformStyle=$platformStyle, " +
			"lineHeightStyle=${paragraphStyle.lineHeightStyle}, " +
			"lineBreak=${LineBreak.toStringImpl(paragraphStyle.lineBreak)}, " +
			"hyphens=${Hyphens.toStringImpl(paragraphStyle.hyphens)}, " +
			"textMotion=${paragraphStyle.textMotion}" +
		")"
	}

	companion object {
		/**
		 * Built with every constructor default: unspecified colors, units and Int options, and
		 * null objects. merge treats a style equal to this as nothing to apply.
		 */
		val Default: TextStyle3 = TextStyle3()
	}
}
