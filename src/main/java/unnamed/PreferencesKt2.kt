package unnamed

/**
 * Builds preference sets: of returns a writable set filled with the given pairs, and empty returns
 * a read-only one.
 */
fun of(vararg pairs: Preferences.Pair<*>): MutablePreferences = MutablePreferences(
    isReadOnly = false
).also { preferences ->
    preferences.putAll(*pairs)
}

fun empty(): Preferences = MutablePreferences(
    isReadOnly = true
)
