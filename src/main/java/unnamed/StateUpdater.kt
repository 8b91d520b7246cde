package unnamed

import androidx.compose.ui.unit.Density

/**
 * Holds no state of its own; each call hands density on to the preferences.
 */
val PreferencesUpdater: (MutableSettings, Density) -> Unit = { preferences, density ->
    preferences.density = density
}
