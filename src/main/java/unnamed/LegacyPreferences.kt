package unnamed

import android.content.Context
import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

/**
 * The shared preferences the app kept its settings in before the DataStore stores
 * ([legacySharedPreferences]). The stores migrate single keys out of it.
 */
fun Context.getLegacySharedPreferences(): SharedPreferences = legacySharedPreferences

@JvmName("legacySharedPreferencesOf")
fun getLegacySharedPreferences(context: Context): SharedPreferences = context.getLegacySharedPreferences()

/** Moves the string stored under [key] into the DataStore the migration is given to. */
fun SharedPreferences.stringPreferenceDefault(key: String): DataMigration<Preferences> =
    SharedPreferencesMigration(produceSharedPreferences = { this }, keysToMigrate = setOf(key))

/** Moves the boolean stored under [key] into the DataStore the migration is given to. */
fun SharedPreferences.booleanPreferenceDefault(key: String): DataMigration<Preferences> =
    SharedPreferencesMigration(produceSharedPreferences = { this }, keysToMigrate = setOf(key))
