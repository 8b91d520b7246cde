/*
 * Decides whether distances show in kilometers: a stored Kilometers or Miles preference wins,
 * while Automatic, no preference or a null parse result uses the locale default.
 */
package unnamed

import com.lansanor.android.emsp.settings.DistanceUnits

class DefaultDistanceUnitsSource(
  deviceLocaleProvider: LocaleProvider,
  private val distanceUnitsPreference: MutableValue<String?>
) : DistanceUnitsSource {
  /**
   * Upper-casing makes a country such as "gb" match, giving miles.
   */
  private val useKilometersByDefault = when (deviceLocaleProvider.locale.country.uppercase(deviceLocaleProvider.locale)) {
    "US", "LR", "MM", "GB" -> false
    else -> true
  }

  override fun isKilometers() =
    distanceUnitsPreference.value
      ?.let { DistanceUnitsParser.fromString(it) }
      ?.run {
        when (this) {
          DistanceUnits.Kilometers -> true
          DistanceUnits.Miles -> false
          DistanceUnits.Automatic -> useKilometersByDefault
        }
      } ?: useKilometersByDefault
}
