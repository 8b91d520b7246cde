package unnamed

/**
 * Holds no state of its own; each call forwards density to preferences.p.
 */
val PreferencesUpdater: (zu5, sq2) -> Unit = { preferences, density ->
    preferences.p(density)
}
