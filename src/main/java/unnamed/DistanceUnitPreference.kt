/*
 * Keeps the distance unit text in preference-backed state under the distance_units key. It exposes
 * that text as a flow and clears it to null when a logout is reported.
 */
package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

class DistanceUnitPreference(dataStore: DataStore<Preferences>) : TextFlowProvider,
  LoginStateHandler {

  private val textFlow = preferenceState(dataStore, stringPreferencesKey("distance_units"))

  override fun getTextFlow() = textFlow

  private fun clearDistanceUnits() {
    textFlow.value = null
  }

  override suspend fun updateLoginState(isLoggedIn: Boolean) {
    if (!isLoggedIn) {
      clearDistanceUnits()
    }
  }
}
