package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Stored choice of the access modes (RFID card, app, Plug & Charge) the map filter shows. A
 * missing key reads as disabled; [changes] emits after every write.
 */
interface AccessModePreferences : FilterPreferenceStore {
    val rfidCardEnabled: Preferences.Key<Boolean>
    val appEnabled: Preferences.Key<Boolean>
    val plugAndChargeEnabled: Preferences.Key<Boolean>

    val changes: MutableSharedFlow<Unit>

    /** Emits true while nothing is stored. */
    val emptyFlow: Flow<Boolean>

    suspend fun clear()

    /** The key names of the enabled access modes. */
    suspend fun getEnabledNames(): List<String>

    suspend fun setAppEnabled(enabled: Boolean)

    suspend fun setPlugAndChargeEnabled(enabled: Boolean)

    suspend fun setRfidCardEnabled(enabled: Boolean)
}
