/*
 * Turns SharedPreferences keys into MutableValue objects for strings, nullable strings, booleans
 * and longs. Each public function builds a typed getter and an Editor setter. It passes them to
 * one of two private helpers, and each helper calls create with a write action and a read action.
 * Reads query the preferences each time they run, so they reflect what is stored.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import kotlin.Deprecated

/**
 * Opens the app-private file named SHARED_PREFERENCES.
 */
val Context.legacySharedPreferences: SharedPreferences
  get() = getSharedPreferences("SHARED_PREFERENCES", Context.MODE_PRIVATE)

@Deprecated(HashedPreferencesNotice)
fun SharedPreferences.legacyStringPreference(
  key: String,
  default: String
): MutableValue<String> {
  // getString can return null for a stored null, so the elvis keeps the result non-null.
  val getter: SharedPreferences.(String) -> String = { key ->
    getString(key, default) ?: default
  }
  val setter: SharedPreferences.Editor.(String, String) -> Unit =
    SharedPreferences.Editor::putString
  return persistedPreference(this, getter, setter, key)
}

@Deprecated(HashedPreferencesNotice)
fun SharedPreferences.nullableStringPreference(
  key: String
): MutableValue<String?> {
  val getter: SharedPreferences.(String) -> String? = { key ->
    getString(key, null)
  }
  val setter: SharedPreferences.Editor.(String, String?) -> Unit =
    SharedPreferences.Editor::putString
  return persistedNullablePreference(this, getter, setter, key)
}

@Deprecated(HashedPreferencesNotice)
fun SharedPreferences.legacyBooleanPreference(
  key: String,
  defaultValue: Boolean?
): MutableValue<Boolean> {
  val getter: SharedPreferences.(String) -> Boolean? = { key ->
    when {
      // contains guards the read, so the false fallback is never the answer for a missing key; an
      // absent key yields defaultValue, which may be null.
      contains(key) -> getBoolean(key, false)
      else -> defaultValue
    }
  }
  // The setter ignores its key argument and writes the captured key; storing null throws
  // IllegalArgumentException from requireNotNull.
  val setter: SharedPreferences.Editor.(String, Boolean?) -> Unit = { _, value ->
    putBoolean(key, requireNotNull(value))
  }
  val message: (String) -> String = { "The value for key '$it' was never set" }
  return persistedNullablePreference(this, getter, setter, key).requireValue { message(key) }
}

@Deprecated(HashedPreferencesNotice)
fun SharedPreferences.legacyLongPreference(
  key: String,
  defaultValue: Long?
): MutableValue<Long> {
  val getter: SharedPreferences.(String) -> Long? = { key ->
    when {
      // As with booleans, an absent key yields defaultValue, so the Long.MIN_VALUE fallback is not
      // what a missing key returns.
      contains(key) -> getLong(key, Long.MIN_VALUE)
      else -> defaultValue
    }
  }
  val setter: SharedPreferences.Editor.(String, Long?) -> Unit = { _, value ->
    putLong(key, requireNotNull(value))
  }
  val message: (String) -> String = { "The value for key '$it' was never set" }
  return persistedNullablePreference(this, getter, setter, key).requireValue { message(key) }
}

@Suppress("SameParameterValue")
private fun <T> persistedPreference(
  sharedPreferences: SharedPreferences,
  getter: SharedPreferences.(key: String) -> T,
  setter: SharedPreferences.Editor.(key: String, value: T) -> Unit,
  key: String
): MutableValue<T> = create<T>({ value ->
  sharedPreferences.edit().let { editor ->
    editor.setter(key, value)
    // apply updates the in-memory preferences at once and writes to disk in the background,
    // reporting no failure.
    editor.apply()
  }
}, { sharedPreferences.getter(key) })

private fun <T> persistedNullablePreference(
  sharedPreferences: SharedPreferences,
  getter: SharedPreferences.(key: String) -> T,
  setter: SharedPreferences.Editor.(key: String, value: T) -> Unit,
  key: String
): MutableValue<T> = create<T>({ value ->
  sharedPreferences.edit().let { editor ->
    editor.setter(key, value)
    editor.apply()
  }
}, { sharedPreferences.getter(key) })
