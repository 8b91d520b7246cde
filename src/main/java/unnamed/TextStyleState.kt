/*
 * A mutable holder for text style attributes, which are set one at a time through setters and
 * turned into a Style by build. Each constructor argument seeds a private var of the same name, so
 * any attribute never set keeps its default. fontFamily and localeList have no setter and keep
 * their constructor values.
 */
package unnamed

import androidx.compose.ui.graphics.Color

internal class TextStyleState(
  color: Color = Color.Unspecified,
  fontSize: TextUnitValue = TextUnitValue.Unspecified,
  fontWeight: TextFontWeight? = null,
  fontStyle: TextFontStyle? = null,
  fontSynthesis: TextFontSynthesis? = null,
  fontFamily: TextFontFamily? = null,
  fontFeatureSettings: String? = null,
  letterSpacing: TextUnitValue = TextUnitValue.Unspecified,
  baselineShift: BaselineOffset? = null,
  textGeometricTransform: GeometricTransform? = null,
  localeList: TextLocales? = null,
  background: Color = Color.Unspecified,
  textDecoration: TextDecorationLine? = null,
  shadow: TextShadow? = null,
) {
  /**
   * Constructor parameters are copied into vars so that the setters below can replace them after
   * construction.
   */
  private var color = color
  private var fontSize = fontSize
  private var fontWeight = fontWeight
  private var fontStyle = fontStyle
  private var fontSynthesis = fontSynthesis
  private var fontFamily = fontFamily
  private var fontFeatureSettings = fontFeatureSettings
  private var letterSpacing = letterSpacing
  private var baselineShift = baselineShift
  private var textGeometricTransform = textGeometricTransform
  private var localeList = localeList
  private var background = background
  private var textDecoration = textDecoration
  private var shadow = shadow

  fun setColor(value: Color) {
    color = value
  }

  fun setFontSize(value: TextUnitValue) {
    fontSize = value
  }

  fun setFontWeight(value: TextFontWeight?) {
    fontWeight = value
  }

  fun setFontStyle(value: TextFontStyle?) {
    fontStyle = value
  }

  fun setFontSynthesis(value: TextFontSynthesis?) {
    fontSynthesis = value
  }

  fun setFontFeatureSettings(value: String?) {
    fontFeatureSettings = value
  }

  fun setLetterSpacing(value: TextUnitValue) {
    letterSpacing = value
  }

  fun setBaselineShift(value: BaselineOffset?) {
    baselineShift = value
  }

  fun setTextGeometricTransform(value: GeometricTransform?) {
    textGeometricTransform = value
  }

  fun setBackground(value: Color) {
    background = value
  }

  fun setTextDecoration(value: TextDecorationLine?) {
    textDecoration = value
  }

  fun setShadow(value: TextShadow?) {
    shadow = value
  }

  /**
   * Reads the current values when called, so setters called after one build affect only later
   * builds. Arguments are passed by position, in the same order as the constructor parameters.
   */
  fun build(): Style = Style(
    color,
      fontSize,
      fontWeight,
      fontStyle,
      fontSynthesis,
      fontFamily,
      fontFeatureSettings,
      letterSpacing,
      baselineShift,
      textGeometricTransform,
      localeList,
      background,
      textDecoration,
      shadow,
  )
}
