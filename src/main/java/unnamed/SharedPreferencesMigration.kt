/*
 * Moves one key from SharedPreferences into DataStore preferences. DataStore asks shouldMigrate,
 * then migrate, then cleanUp, so the legacy value is copied before it is deleted.
 */
package unnamed

import android.content.SharedPreferences
import androidx.datastore.core.DataMigration
import androidx.datastore.preferences.core.Preferences

abstract class SharedPreferencesMigration<T : Any>(private val sharedPreferences: SharedPreferences) :
  DataMigration<Preferences> {

  abstract val typeConverter: MutableValue<T>
  abstract val preferenceKey: Preferences.Key<T>

  override suspend fun cleanUp() {
    Logger.d(this, "Cleaning up ${preferenceKey.name}")

    sharedPreferences.edit().remove(preferenceKey.name).apply()
  }

  override suspend fun migrate(currentData: Preferences): Preferences {
    val mutablePreferences = currentData.toMutablePreferences()
    // The cast erases T so the typed value can be stored; any value already under this key is
    // overwritten.
    @Suppress("UNCHECKED_CAST") mutablePreferences[preferenceKey as Preferences.Key<Any>] = typeConverter.value as Any

    Logger.d(this, "Migrated ${preferenceKey.name}")

    return mutablePreferences
  }

  /**
   * Runs only while the legacy key exists, and cleanUp removes it, so later runs skip.
   */
  override suspend fun shouldMigrate(currentData: Preferences): Boolean = sharedPreferences.contains(preferenceKey.name)
}
