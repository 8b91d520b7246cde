package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow

/**
 * A map filter choice kept in a Preferences DataStore, one Boolean key per option.
 */
interface FilterPreferenceStore {
    /** The stored options; a key not written yet is absent. */
    val data: Flow<Preferences>
}
