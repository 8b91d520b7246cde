/*
 * Holds nullable numeric settings. value views distance as a DecimalFraction built with 9 and
 * writes back through scaledValue(9).
 */
package unnamed

import kotlinx.datetime.format.AmPmMarker

interface Settings {

  var value: DecimalFraction?
    get() = distance?.let { DecimalFraction(it, 9) }
    set(value) {
      distance = value?.scaledValue(9)
    }

  var distance: Int?
  var unit: AmPmMarker?
  var minimum: Int?
  var maximum: Int?
  var count: Int?
  var limit: Int?
}
