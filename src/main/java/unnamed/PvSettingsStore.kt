/*
 * Contract exposing raw Preferences plus an enabled setting, readable as flows or with a one-shot
 * suspend call, settable and clearable.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

interface PvSettingsStore {

    val data: Flow<Preferences>

    fun getEnabledFlow(): Flow<Boolean>
    fun isEnabledFlow(): Flow<Boolean>
    suspend fun isEnabled(): Boolean
    fun resetFlow(): Flow<Unit>
    suspend fun setEnabled(value: Boolean)
    suspend fun clear()
}
