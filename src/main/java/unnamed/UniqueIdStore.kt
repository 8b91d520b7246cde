package unnamed

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Holds the stored unique id value.
 */
class UniqueIdStore(
    dataStore: DataStore<Preferences>,
) {
    /**
     * Renaming the "unique_id" key would stop reading values already stored under it.
     */
    val uniqueId = dataStore.createValueHolder("unique_id")
}
