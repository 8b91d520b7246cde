package unnamed

import android.content.SharedPreferences

/**
 * Pairs the typed key with its legacy accessor. Each helper below uses the same string key for
 * both.
 */
private fun <T> SharedPreferences.createPreference(
    preferencesKey: PreferencesKey<T>,
    legacy: MutableValue<T>,
) = object : SharedPreferencesMigration<T>(this) {
    override fun getTypeConverter(): MutableValue<T> {
        return legacy
    }

    override fun getPreferenceKey(): PreferencesKey<T> {
        return preferencesKey
    }
}

fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean = false,
): SharedPreferencesMigration<Boolean> {
    // The three-argument booleanPreference call resolves to a separate function, not back into
    // this extension. The long and string helpers work the same way.
    return createPreference(
        preferencesKey = PreferencesKeys.booleanKey(key),
        legacy = booleanPreference(this, key, defaultValue),
    )
}

fun SharedPreferences.longPreference(
    key: String,
    defaultValue: Long = 0,
): SharedPreferencesMigration<Long> {
    return createPreference(
        preferencesKey = PreferencesKeys.longKey(key),
        legacy = longPreference(this, key, defaultValue),
    )
}

fun SharedPreferences.stringPreference(
    key: String,
    `default`: String = "",
): SharedPreferencesMigration<String> {
    return createPreference(
        preferencesKey = PreferencesKeys.stringKey(key),
        legacy = stringPreference(this, key, `default`),
    )
}
