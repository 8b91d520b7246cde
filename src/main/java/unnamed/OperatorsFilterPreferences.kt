package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

/**
 * Stored choice of the operator networks (IONITY, SPN, BP) the map filter keeps. An unwritten key
 * reads as false; [changes] emits after every write.
 */
interface OperatorsFilterPreferences : FilterPreferenceStore {
    val ionityKey: Preferences.Key<Boolean>
    val spnKey: Preferences.Key<Boolean>
    val bpKey: Preferences.Key<Boolean>

    val changes: MutableSharedFlow<Unit>

    /** True while nothing is stored. */
    val isEmpty: Flow<Boolean>

    suspend fun clearAll()

    suspend fun isIonityEnabled(): Boolean

    suspend fun isSpnEnabled(): Boolean

    suspend fun isBpEnabled(): Boolean

    suspend fun setBpEnabled(enabled: Boolean)

    suspend fun setIonityEnabled(enabled: Boolean)

    suspend fun setSpnEnabled(enabled: Boolean)

    suspend fun toggleAll(enabled: Boolean)
}
