/*
 * Holds the slider's ten colours, split by enabled or disabled state and by active or inactive
 * portion, and returns one colour per drawing call through thumbColor, tickColor and trackColor.
 * copy replaces only the colours that are specified and keeps the current ones wherever
 * Color.Unspecified is passed. equals and hashCode compare every colour by value, so two
 * separately built palettes with the same colours are equal.
 */
package unnamed

import androidx.compose.ui.geometry.takeOrElse
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.takeOrElse
import androidx.compose.ui.unit.takeOrElse

/**
 * Every colour is private, and callers read them only through the state-selecting functions below.
 */
class SliderColors constructor(
  private val thumbColor: Color,
  private val activeTrackColor: Color,
  private val activeTickColor: Color,
  private val inactiveTrackColor: Color,
  private val inactiveTickColor: Color,
  private val disabledThumbColor: Color,
  private val disabledActiveTrackColor: Color,
  private val disabledActiveTickColor: Color,
  private val disabledInactiveTrackColor: Color,
  private val disabledInactiveTickColor: Color,
) {
  /**
   * Each argument falls back to this instance's colour when it is Color.Unspecified. For example,
   * passing thumbColor = Red with the rest Unspecified changes only the thumb. No parameter has a
   * default, so callers must pass Unspecified explicitly for each colour they keep.
   */
  fun copy(
    thumbColor: Color,
    activeTrackColor: Color,
    activeTickColor: Color,
    inactiveTrackColor: Color,
    inactiveTickColor: Color,
    disabledThumbColor: Color,
    disabledActiveTrackColor: Color,
    disabledActiveTickColor: Color,
    disabledInactiveTrackColor: Color,
    disabledInactiveTickColor: Color,
  ): SliderColors =
    SliderColors(
      thumbColor.takeOrElse { this.thumbColor }, activeTrackColor.takeOrElse {
        this.activeTrackColor
      }, activeTickColor.takeOrElse { this.activeTickColor }, inactiveTrackColor.takeOrElse {
        this.inactiveTrackColor
      }, inactiveTickColor.takeOrElse {
        this.inactiveTickColor
      }, disabledThumbColor.takeOrElse {
        this.disabledThumbColor
      }, disabledActiveTrackColor.takeOrElse {
        this.disabledActiveTrackColor
      }, disabledActiveTickColor.takeOrElse {
        this.disabledActiveTickColor
      }, disabledInactiveTrackColor.takeOrElse {
        this.disabledInactiveTrackColor
      }, disabledInactiveTickColor.takeOrElse { this.disabledInactiveTickColor })

  /**
   * The thumb has a single disabled colour, whereas ticks and tracks also split on active.
   */
  internal fun thumbColor(enabled: Boolean): Color = if (enabled) thumbColor else disabledThumbColor

  /**
   * Enabled picks the outer branch and active chooses within it, so disabled and active together
   * give disabledActiveTickColor.
   */
  internal fun tickColor(enabled: Boolean, active: Boolean): Color {
    return if (enabled) {
      if (active) activeTickColor else inactiveTickColor
    } else {
      if (active) disabledActiveTickColor else disabledInactiveTickColor
    }
  }

  /**
   * Uses the same two-level choice as tickColor, applied to the track colours.
   */
  internal fun trackColor(enabled: Boolean, active: Boolean): Color {
    return if (enabled) {
      if (active) activeTrackColor else inactiveTrackColor
    } else {
      if (active) disabledActiveTrackColor else disabledInactiveTrackColor
    }
  }

  /**
   * Identity short-circuits; otherwise every one of the ten colours must match by value, and the
   * first mismatch returns false.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true

    if (other !is SliderColors) return false

    if (!thumbColor.valuesEqual(other.thumbColor)) return false
    if (!activeTrackColor.valuesEqual(other.activeTrackColor)) return false
    if (!activeTickColor.valuesEqual(other.activeTickColor)) return false
    if (!inactiveTrackColor.valuesEqual(other.inactiveTrackColor)) return false
    if (!inactiveTickColor.valuesEqual(other.inactiveTickColor)) return false
    if (!disabledThumbColor.valuesEqual(other.disabledThumbColor)) return false
    if (!disabledActiveTrackColor.valuesEqual(other.disabledActiveTrackColor)) return false
    if (!disabledActiveTickColor.valuesEqual(other.disabledActiveTickColor)) return false
    if (!disabledInactiveTrackColor.valuesEqual(other.disabledInactiveTrackColor)) {
      return false
    }
    if (!disabledInactiveTickColor.valuesEqual(other.disabledInactiveTickColor)) {
      return false
    }

    return true
  }

  /**
   * Folds the same ten colours that equals compares with a multiplier of 31, so equal instances
   * hash equally; Int overflow simply wraps.
   */
  override fun hashCode(): Int {
    var result = thumbColor.hashCodeImpl()
    result = 31 * result + activeTrackColor.hashCodeImpl()
    result = 31 * result + activeTickColor.hashCodeImpl()
    result = 31 * result + inactiveTrackColor.hashCodeImpl()
    result = 31 * result + inactiveTickColor.hashCodeImpl()
    result = 31 * result + disabledThumbColor.hashCodeImpl()
    result = 31 * result + disabledActiveTrackColor.hashCodeImpl()
    result = 31 * result + disabledActiveTickColor.hashCodeImpl()
    result = 31 * result + disabledInactiveTrackColor.hashCodeImpl()
    result = 31 * result + disabledInactiveTickColor.hashCodeImpl()
    return result
  }
}

/** Compares two colours by value, as Color's own equals does. */
private fun Color.valuesEqual(other: Color): Boolean = this == other

/** Color's own hash of its packed value. */
private fun Color.hashCodeImpl(): Int = hashCode()
