package unnamed

/**
 * Koin qualifier type of the legacy SharedPreferences single: ask for them with
 * `get(named<LegacyPreferences>())`.
 */
object LegacyPreferences
