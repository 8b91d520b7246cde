/*
 * Builds SharedPreferencesMigration objects that pair a DataStore key with a legacy
 * SharedPreferences accessor under the same key name. Each typed builder passes its default value
 * only to the legacy accessor. createPreference then wraps the key and the accessor in an
 * anonymous subclass.
 */
package unnamed

import android.content.SharedPreferences
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

/**
 * The overridden getters return the captured key and accessor, so every read gives back the same
 * two objects.
 */
private fun <T : Any> SharedPreferences.createPreference(
    preferencesKey: Preferences.Key<T>,
    legacy: MutableValue<T>,
) = object : SharedPreferencesMigration<T>(this) {
    override val typeConverter: MutableValue<T>
        get() = legacy

    override val preferenceKey: Preferences.Key<T>
        get() = preferencesKey
}

fun SharedPreferences.booleanPreference(
    key: String,
    defaultValue: Boolean = false,
): SharedPreferencesMigration<Boolean> {
    return createPreference(
        preferencesKey = booleanPreferencesKey(key),
        legacy = legacyBooleanPreference(key, defaultValue),
    )
}

fun SharedPreferences.longPreference(
    key: String,
    defaultValue: Long = 0,
): SharedPreferencesMigration<Long> {
    return createPreference(
        preferencesKey = longPreferencesKey(key),
        legacy = legacyLongPreference(key, defaultValue),
    )
}

fun SharedPreferences.stringPreference(
    key: String,
    `default`: String = "",
): SharedPreferencesMigration<String> {
    return createPreference(
        preferencesKey = stringPreferencesKey(key),
        legacy = legacyStringPreference(key, `default`),
    )
}
